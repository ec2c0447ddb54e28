/*
 * One day of the holiday list: dateType "1" is a day off, "2" a weekend make-up workday.
 */
package com.lantavan.sdk.addiction.net.date;

public class HolidayBean {
    private final String date;
    private final String dateType;

    public HolidayBean(String date, String dateType) {
        this.date = date;
        this.dateType = dateType;
    }

    public String getDate() {
        return date;
    }

    public String getDateType() {
        return dateType;
    }
}
