/*
 * The anti-addiction events. No analytics service is set up, so each report writes its event to
 * the log; the first launch time, the open count and whether the player is a minor are kept in
 * SharePreferenceUtils.
 */
package com.lantavan.sdk.addiction.report;

import android.content.Context;
import android.util.Log;

import com.lantavan.sdk.utils.SharePreferenceUtils;

import java.util.Calendar;

/**
 * Every event goes to the log under tag AntiAddicationReport. The first launch time is stored as a
 * long under first_launcher_time, and the open count as an int under open_times_18.
 */
public class AntiAddicationReportManager {
    private static final String TAG = "AntiAddicationReport";
    private static final String SP_FIRST_LAUNCHER_TIME = "first_launcher_time";
    private static final String SP_OPEN_TIMES_18 = "open_times_18";
    private static final String SP_NONAGE = "nonage";

    /**
     * Writes only while the stored value is still the default 0, so the first launch time survives
     * later calls. The 0L default makes the read use getLong.
     */
    public static void saveFirstLaucherTime(Context context) {
        if ((long) SharePreferenceUtils.getParam(context, SP_FIRST_LAUNCHER_TIME, 0L) == 0L) {
            SharePreferenceUtils.setParam(context, SP_FIRST_LAUNCHER_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Stores the flag under nonage. None of the report methods here read it back.
     */
    public static void setNonage(Context context, boolean nonage) {
        SharePreferenceUtils.setParam(context, SP_NONAGE, nonage);
    }

    /** Whether today is the day after the first launch. */
    private static boolean isSecondDay(Context context) {
        // Adds one calendar day to the stored first launch time and compares both year and day of
        // year with now. A first launch on 31 December becomes 1 January of the next year, which
        // matches only on that date. With nothing stored, the time is 0, so the day after 1
        // January 1970 never matches today.
        Calendar secondDay = Calendar.getInstance();
        secondDay.setTimeInMillis((long) SharePreferenceUtils.getParam(context, SP_FIRST_LAUNCHER_TIME, 0L));
        secondDay.add(Calendar.DATE, 1);
        Calendar today = Calendar.getInstance();
        return secondDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && secondDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    private static void report(String event) {
        Log.i(TAG, "report " + event);
    }

    public static void reportSecond_stay_18(Context context) {
        if (isSecondDay(context)) {
            report("second_stay_18");
        }
    }

    public static void reportSecond_stay_18_popup(Context context) {
        if (isSecondDay(context)) {
            report("second_stay_18_popup");
        }
    }

    public static void reportOpentimes_18(Context context) {
        // The Integer default 0 makes the read use getInt. The first call stores and reports 1,
        // the second 2, and so on.
        int openTimes = (int) SharePreferenceUtils.getParam(context, SP_OPEN_TIMES_18, 0) + 1;
        SharePreferenceUtils.setParam(context, SP_OPEN_TIMES_18, openTimes);
        report("opentimes_18 " + openTimes);
    }

    public static void reportAdult(Context context) {
        report("adult");
    }

    public static void reportInstall_18(Context context) {
        report("install_18");
    }
}
