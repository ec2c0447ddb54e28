/*
 * Stand-in for the Xiaomi MIMO ad SDK's log: writes to android.util.Log.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
