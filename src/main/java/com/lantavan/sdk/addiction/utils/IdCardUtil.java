/*
 * Checks 18-character mainland ID card numbers: 17 digits and a check character (ISO 7064 MOD 11-2),
 * the birth date in characters 7 to 14.
 */
package com.lantavan.sdk.addiction.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        Date birthDate = getBirthDate(idCard);
        if (birthDate == null || birthDate.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /** The birth date in the number, null when it is no real date. */
    public static Date getBirthDate(String idCard) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            return format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether one born on birthDate is 18 or older today. */
    public static boolean checkAdult(Date birthDate) {
        Calendar adult = Calendar.getInstance();
        adult.setTime(birthDate);
        adult.add(Calendar.YEAR, 18);
        return !adult.after(Calendar.getInstance());
    }
}
