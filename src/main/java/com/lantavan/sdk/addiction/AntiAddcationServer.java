/*
 * Started for a minor who may play now, with the long extra notifi_time: when that time comes it
 * ends the game, finishing AntiAddictionController.mActivity, and stops itself.
 * AntiAddictionController.stopServer stops it before.
 */
package com.lantavan.sdk.addiction;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class AntiAddcationServer extends Service {
    private static final String TAG = "AntiAddcationServer";
    private final Handler handler = new Handler();
    private final Runnable endGame = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "防沉迷时间到，结束游戏");
            if (AntiAddictionController.mActivity != null) {
                AntiAddictionController.mActivity.finish();
            }
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long notifiTime = intent.getLongExtra("notifi_time", 0L);
        handler.removeCallbacks(endGame);
        handler.postDelayed(endGame, notifiTime - System.currentTimeMillis());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(endGame);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
