/*
 * Stand-in for a loaded Xiaomi MIMO rewarded video: shown as a plain box over the whole activity,
 * it reports shown, then the video complete and the reward; its 关闭 button closes it.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

import adstub.AdBox;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        AdBox.cover(activity, "关闭", () -> listener.onAdClosed(this));
        listener.onAdShown(this);
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
