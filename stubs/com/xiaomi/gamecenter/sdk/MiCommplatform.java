/*
 * Stand-in for the Xiaomi game-center SDK: Init answers later on the main looper, finishInitProcess
 * (0 when an app id and key were given, -1 otherwise) and then onMiSplashEnd. No sign-in, no network.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {

    public static void Init(Context context, final MiAppInfo appInfo, final OnInitProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean given = !TextUtils.isEmpty(appInfo.getAppId()) && !TextUtils.isEmpty(appInfo.getAppKey());
            listener.finishInitProcess(Collections.<String>emptyList(), given ? 0 : -1);
            listener.onMiSplashEnd();
        });
    }
}
