/*
 * The SDK's settings, resolved from the application's manifest meta-data each time one is read.
 * Myapplication hands it the application when the app starts.
 */
package com.lantavan.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class LantaVanResolver {
    private static final String TAG = "LantaVanResolver";
    private static final LantaVanResolver INSTANCE = new LantaVanResolver();

    private Context mContext;

    public static LantaVanResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    private Bundle getMetaData() {
        try {
            Bundle metaData = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no meta-data: " + e.getMessage());
            return new Bundle();
        }
    }

    public String getChannel() {
        return getMetaData().getString("LANTAVAN_CHANNEL");
    }

    public String getTopOnSplashPlacementId() {
        return getMetaData().getString("LANTAVAN_TOPON_SPLASH_PLACEMENT_ID");
    }

    /** The layout shown under the splash ad, 0 when none is set. */
    public int getSplash_logo_view() {
        return getMetaData().getInt("LANTAVAN_SPLASH_LOGO_VIEW", 0);
    }

    public String getGameDesc() {
        return getMetaData().getString("LANTAVAN_GAME_DESC");
    }

    public String getAliyunAppCode() {
        return getMetaData().getString("LANTAVAN_ALIYUN_APPCODE");
    }

    public String getAliyunAuthUrl() {
        return getMetaData().getString("LANTAVAN_ALIYUN_AUTH_URL");
    }
}
