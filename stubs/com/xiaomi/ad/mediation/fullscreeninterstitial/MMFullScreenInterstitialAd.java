/*
 * Stand-in for a loaded Xiaomi MIMO interstitial ad: shown as a plain box over the whole activity,
 * whose 关闭 button closes it.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import adstub.AdBox;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        AdBox.cover(activity, "关闭", () -> listener.onAdClosed(this));
        listener.onAdShown(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }
}
