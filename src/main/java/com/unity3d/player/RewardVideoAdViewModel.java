/*
 * Loads and shows rewarded video ads in two slots: one for the ad id that matches the fixed revive
 * id string, and one for any other id. initRewardVideoAdViewModel must run for each id before
 * requestAd, and setActivity must run before requesting or showing, because these methods read the
 * static loaders, the toast and mActivity. The load listeners store finished ads in rv or
 * rv_revive, and isready checks those fields. showxiaomiAd either shows the stored ad and forwards
 * its callbacks to an MIRewardVideoListener, or starts a load and shows a waiting toast.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdViewModel {

    private static RewardVideoAdViewModel mRewardVideoAdViewModel;
    private static String TAG = "xiaomi_RewardVideoAdViewModel";
    public static String AD_TAG_ID = "";

    // 广告位id
    private static String AD_TAG_ID_test = "95297e164e1dfb6c0ce4a2eaf61cc791";
    private static String AD_HORIZONTAL_TAG_ID = "feff23d4d67802626433de32bd1b327d";

    private static MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<MMRewardVideoAd>();
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<MMAdError>();

    /**
     * Set only by the load listeners and cleared when their ad is shown, so isready returns true
     * for a slot only while a loaded ad waits to be shown.
     */
    private static MMRewardVideoAd rv, rv_revive;
    private static Activity mActivity;
    private static MIRewardVideoListener mListener;
    private static boolean isready, isIsready = false;
    private static Toast toast;

    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }
    private static MMAdRewardVideo mAdRewardVideo_revive;
    private static MMAdRewardVideo mAdRewardVideo;


    /**
     * Builds the loading toast from R.layout.toast_notready, centered and offset 580 px down, then
     * creates the loader for the slot that adid selects. Each call rebuilds the shared toast and
     * replaces that slot's loader, so the two slots need one call each.
     */
    public static void initRewardVideoAdViewModel(Activity activity, String adid) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.toast_notready,
                null);
        TextView text = layout.findViewById(R.id.error);
        text.setText(" 加载中，请稍等片刻...");
        toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 580);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        Log.e(TAG, "进入RewardVideoAdViewModel");

        if (adid.equals("90129fedfce3807d7cbe0d70f0f90f76")) {
            mAdRewardVideo_revive = new MMAdRewardVideo(activity, adid);
            mAdRewardVideo_revive.onCreate();
        } else {
            mAdRewardVideo = new MMAdRewardVideo(activity, adid);
            mAdRewardVideo.onCreate();
        }
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }


    /**
     * The result arrives asynchronously in the listener for that slot, and the slot's loader must
     * already exist from initRewardVideoAdViewModel.
     */
    public static void requestAd(String adid) {
        MMAdConfig config = new MMAdConfig();
        // 设置激励视频的媒体方希望获取的点击跳转方式: true-应用内跳转；false-应用外跳转
        config.supportDeeplink = true;
        // 图片宽高
        config.imageHeight = 1920;
        config.imageWidth = 1080;

        // 激励视频广告的视频宽高
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        // 激励视频回调给应用的激励金币数量
        config.rewardCount = 1000;
        // 激励视频回调给应用的激励道具名称
        config.rewardName = "金币";
        // 激励视频回调给应用的奖励透传信息
        config.userId = "test1234";
        config.setRewardVideoActivity(mActivity);

        if (adid.equals("90129fedfce3807d7cbe0d70f0f90f76")) {
            mAdRewardVideo_revive.load(config, mRewardVideoAdReviveListener);
            Log.e(TAG, "xiaomi_load_revice");
        } else {
            mAdRewardVideo.load(config, mRewardVideoAdListener);
            Log.e(TAG, "xiaomi_load");

        }
    }

    /**
     * Only checks whether the slot's stored ad is non-null and never starts a load; the result is
     * also kept in the static isready.
     */
    public static boolean isready(String adid) {
        if (adid.equals("90129fedfce3807d7cbe0d70f0f90f76")) {

            if (rv_revive != null) {
                isready = true;
            } else {
                isready = false;
            }
        } else {
            if (rv != null) {
                isready = true;
            } else {
                isready = false;
            }
        }

        return isready;

    }

    public static void showxiaomiAd(String adid, MIRewardVideoListener listener) {
        MLog.e(TAG, "show RV.....");
        // mListener is static and each call overwrites it, so callbacks from an ad shown earlier
        // go to the newest listener.
        mListener = listener;
        MMRewardVideoAd videoAd;
        if (adid.equals("90129fedfce3807d7cbe0d70f0f90f76")) {
            videoAd = rv_revive;
            MLog.e(TAG, "show RV.....revive");

        } else {
            videoAd = rv;
            MLog.e(TAG, "show RV.....");
        }
        if (videoAd != null) {
            MLog.e(TAG, "show RV....." + videoAd);

            // Every callback checks mListener for null before forwarding, so the ad still shows
            // when no listener is given.
            videoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd ad) {

                    if(mListener !=null){
                        mListener.onAdClicked();

                    }
                    Log.e(TAG, "onAdClicked");
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    if(mListener !=null){
                        mListener.onAdError();

                    }
                    Log.e(TAG, "onAdError :" + error);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    if(mListener !=null){
                        mListener.onAdVideoComplete();

                    }

                    Log.e(TAG, "onAdVideoComplete");
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    if(mListener !=null){
                        mListener.onAdClosed();

                    }


                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    if(mListener !=null){
                        // Forwards the ad id rather than the SDK's MMAdReward, so the receiver
                        // learns which slot granted the reward.
                        mListener.onAdReward(adid);

                    }
                    Log.e(TAG, "onAdReward" + adid);
                }

                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    // Clears template and banner ads and stops the banner task when the video
                    // appears; nothing in this class restarts them on close.
                    TemplateAdViewModel.onCleared(2);
                    BannerAdViewModel.destroyBanner();
                    BannerAdController.stopTask();
                    if(mListener !=null){
                        mListener.onAdShown();
                    }

                    Log.e("xiaomi==========", "onAdShown");

                    Log.e(TAG, "onAdShown");
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    if(mListener !=null){
                        mListener.onAdVideoSkipped();

                    }


                }
            });
            videoAd.showAd(mActivity);
            if (adid.equals("90129fedfce3807d7cbe0d70f0f90f76")) {
                rv_revive = null;
            } else {
                rv = null;
            }

        }else {
            // Not-ready path: starts a load for this id and shows the toast. The ad is not shown
            // automatically after loading, so the caller must call again.
            MLog.e(TAG, "show not ready");
            requestAd(adid);

            toast.show();

        }

    }

    //激励视频广告加载监听
    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mAdError.setValue(error);
            // 处理广告加载错误逻辑
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // A null ad posts error -100 and leaves rv unchanged; otherwise the ad replaces rv,
            // which makes isready true for the non-revive slot.
            if (ad == null) {
                // 处理广告加载失败逻辑
                mAdError.setValue(new MMAdError(-100));
                Log.e(TAG, " false ");


            } else {

                rv = ad;

                Log.e(TAG, "onRewardVideoAdLoaded");

            }

        }
    };

    //复活激励视频广告加载监听
    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdReviveListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mAdError.setValue(error);
            Log.e(TAG, "rv_revive loaderror  " + error);
            // 处理广告加载错误逻辑
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // Same logic as the main listener, but it fills rv_revive; both listeners post to the
            // same mAdError.
            if (ad == null) {
                // 处理广告加载失败逻辑
                mAdError.setValue(new MMAdError(-100));
                Log.e(TAG, "rv_revive ad is null ");


            } else {

                rv_revive = ad;

                Log.e(TAG, "onRewardVideoreviveAdLoaded");

            }

        }
    };

}
