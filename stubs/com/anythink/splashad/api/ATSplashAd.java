/*
 * Stand-in for the TopOn (AnyThink) splash ad: a load answers later, no ad before ATSDK.init or for
 * an empty placement id; the shown ad is a plain box whose 跳过 button dismisses it.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

import adstub.AdBox;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        AdBox.answerLoad(ATSDK.isInited() ? placementId : null, () -> {
            ready = true;
            listener.onAdLoaded(false);
        }, () -> listener.onNoAdError(new AdError(AdBox.NO_AD_CODE,
                ATSDK.isInited() ? AdBox.NO_AD_MESSAGE : "ATSDK is not initialized")));
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        final ATAdInfo info = new ATAdInfo();
        AdBox.render(container, "跳过", () -> listener.onAdDismiss(info, null));
        listener.onAdShow(info);
    }

    public void onDestory() {
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Object defaultConfig) {
    }
}
