/*
 * Callbacks for rewarded video events; onAdReward receives the ad id that was shown.
 */
package com.unity3d.player;

public interface MIRewardVideoListener {
    void onAdShown();

    void onAdVideoComplete();

    void onAdVideoSkipped();

    void onAdClosed();

    void onAdClicked();

    void onAdError();

    void onAdReward(String rewardReq);
}
