/*
 * Initializes the game-center SDK once per process when the application starts, passing an app id
 * and key in a MiAppInfo. Initialization reports back asynchronously through finishInitProcess and
 * onMiSplashEnd. Both callbacks only log, so nothing in this code waits for initialization to
 * finish.
 */
package com.unity3d.player;

import android.app.Application;
import android.util.Log;

import com.lantavan.sdk.LantaVanResolver;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class Myapplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LantaVanResolver.getInstance().init(this);
        MiAppInfo appInfo = new MiAppInfo();
        String appId = "YOUR_APP_ID";
        String appKey = "YOUR_APP_KEY";
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        Log.e("Miapp======","初始化");
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                //不需要做特殊处理
                Log.e("Miapp","miapp 初始化i=== ");

            }

            @Override
            public void onMiSplashEnd() {

                Log.e("Miapp","onMiSplashEnd");

            }
        });





    }
}
