/*
 * Stand-in for the TopOn (AnyThink) ad SDK's entry point: it remembers whether it was initialized,
 * which its splash stand-in needs, and logs what it is given. No network.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean inited;

    public static void initCustomMap(Map<String, Object> customMap) {
        Log.i(TAG, "custom map " + customMap);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    public static void init(Context context, String appId, String appKey) {
        inited = true;
        Log.i(TAG, "init " + appId);
    }

    public static boolean isInited() {
        return inited;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checking, inited " + inited);
    }
}
