/*
 * Stand-in for the Xiaomi MIMO banner ad loader: a load answers later, an ad bound to the
 * config's banner container for a non-empty id, an error for an empty one.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

import adstub.AdBox;

public class MMAdBanner {
    private final String tagId;

    public MMAdBanner(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        AdBox.answerLoad(tagId,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer()))),
                () -> listener.onBannerAdLoadError(new MMAdError(AdBox.NO_AD_CODE, AdBox.NO_AD_MESSAGE)));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
