/*
 * Stand-in for the Xiaomi MIMO interstitial ad loader: a load answers later, an ad for a non-empty
 * id, an error for an empty one.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import adstub.AdBox;

public class MMAdFullScreenInterstitial {
    private final String tagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        AdBox.answerLoad(tagId,
                () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()),
                () -> listener.onFullScreenInterstitialAdLoadError(new MMAdError(AdBox.NO_AD_CODE, AdBox.NO_AD_MESSAGE)));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
