/*
 * Stand-in for the Xiaomi MIMO rewarded video loader: a load answers later, an ad for a non-empty
 * id, an error for an empty one.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import adstub.AdBox;

public class MMAdRewardVideo {
    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        AdBox.answerLoad(tagId,
                () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()),
                () -> listener.onRewardVideoAdLoadError(new MMAdError(AdBox.NO_AD_CODE, AdBox.NO_AD_MESSAGE)));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
