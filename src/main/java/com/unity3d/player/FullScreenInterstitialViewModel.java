/*
 * Loads and shows two interstitial ad slots through the mediation SDK: a full-screen one (type 1,
 * loaded with isHalfVideo false) and a half-screen video one (type 0). initFullScreen must run
 * before requestAd, and setActivity must run before requestAd or showfullscreen, because those
 * methods read the static loaders and mActivity. The load listeners store each finished ad in
 * mVerFullScreen or mVerhalfFullScreen and publish it through the shared mAd and mAdError.
 * fullsreenisready checks those fields, and showfullscreen shows the stored ad after a delay, but
 * only once 30 seconds have passed since the last shown ad. Showing an ad clears template and
 * banner ads, records the time and starts the next load; closing it reloads the banner.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenInterstitialViewModel {

    private final static String TAG = "FullScreenInterstitialViewModel";

    private static FullScreenInterstitialViewModel fullscreenmodel;

    /**
     * Hold the last loaded ad for each slot until it is shown. Only the load listeners in this
     * class set them, and the show runnables clear them once the ad is shown.
     */
    public static MMFullScreenInterstitialAd mVerFullScreen, mVerhalfFullScreen;

    private static Activity mActivity;

    private static MIFullVideoListener mListener;

    // 广告位id
    private static String VER_AD_TAG_ID = "8bf51e06f1129eb31e5d19b7d2c6bb1c";
    // 横版广告位id
    private static String HRO_AD_TAG_ID = "756c0d2cdb935266522249c90ca04dbe";

    //半屏视屏
    private static String VER_HALF_VIDEO_AD_TAG_ID = "2aa8a1c27fc8d244869bf8bcfe5bccfe";
    //横版视屏
    private static String HRO_HALF_VIDEO_AD_TAG_ID = "922f067280f0a74a66e2fd6cd54cb35e";
    //半屏图片
    private static String HRO_HALF_VIDEO_IMG_AD_TAG_ID = "727d0a5942a7add7550df158c57a3744";
    private static MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    private static MMAdFullScreenInterstitial mVerHalfVideoInterstitialAd;


    /**
     * The load listeners of both slots publish into these same two LiveData objects, so an
     * observer cannot tell which slot a value came from. LiveData.setValue must be called on the
     * main thread.
     */
    private static MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<MMFullScreenInterstitialAd>();
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<MMAdError>();

    public static MutableLiveData<MMFullScreenInterstitialAd> getAd() {
        return mAd;
    }

    public static MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    /**
     * Shared result of the last fullsreenisready call; a type other than 0 or 1 returns the
     * previous value unchanged.
     */
    private static boolean isready;
    private static long GameDurationTime = 0;

    /**
     * Time in milliseconds of the last onAdShown. A value of 0 makes the 30-second gate pass,
     * because the difference then equals the current epoch time.
     */
    private static long showfullTimeStamp = 0L;

    private static long tempDuration = 0L;

    /**
     * A no-argument Handler binds to the Looper of the thread that initializes this class, so that
     * thread must have a Looper; the delayed show runnables of both slot types run on handler1.
     */
    private static Handler handler1 = new Handler();
    private static Handler handler2 = new Handler();

    /**
     * Builds one loader per slot from the Application context and calls onCreate on each.
     * requestAd dereferences these loaders, so this must run first; calling it again replaces both
     * loaders.
     */
    public static void initFullScreen(Activity activity) {
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplication(), VER_AD_TAG_ID);
        mVerHalfVideoInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplication(), VER_HALF_VIDEO_AD_TAG_ID);
        mVerFullScreenInterstitialAd.onCreate();
        mVerHalfVideoInterstitialAd.onCreate();
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts an asynchronous load for one slot with a 1080x1920 config. The result arrives later
     * in the matching listener below, not as a return value.
     */
    public static void requestAd(boolean isHalfVideo) {
        MMAdConfig config = new MMAdConfig();
        // 设置插页广告媒体方希望获取的点击跳转方式: true-应用内跳转；false-应用外跳转
        config.supportDeeplink = true;
        config.imageHeight = 1920;//图片
        config.imageWidth = 1080;
        config.viewWidth = 1080; //插屏视频宽
        config.viewHeight = 1920;
        // 设置插屏广告的触发Activity对象
        config.setInsertActivity(mActivity);
        if (!isHalfVideo) {
            // 加载插屏广告
            mVerFullScreenInterstitialAd.load(config, mFullScreenInterstitialAdListener);
            MLog.i(TAG, "full qqq-------");
        } else {
            mVerHalfVideoInterstitialAd.load(config, mFullScreenhalfInterstitialAdListener);
            MLog.i(TAG, "full  half-------");
        }
    }


    /**
     * Returns whether the slot's field holds an ad that has not been shown yet. For type 1
     * a missing ad also starts a load, so polling keeps a full-screen request going; type 0 only
     * reports.
     */
    public static boolean fullsreenisready(int type) {

        if (type == 1) {
            if (mVerFullScreen != null) {
                isready = true;
            } else {
                isready = false;
                requestAd(false);
            }
        }
        if (type == 0) {
            if (mVerhalfFullScreen != null) {
                isready = true;
            } else {
                isready = false;
            }
        }
        return isready;
    }

    public static void showfullscreen(int type, MIFullVideoListener listener) {
        MLog.i(TAG, "full_onAdShown " + type);
        mListener = listener;
        // Worked example: a last show at 1,000,000 ms and a current time of 1,029,999 ms give
        // 29,999 ms, which integer division turns into 29, so the show is refused; at 1,030,000 ms
        // the result is 30 and the show proceeds.
        tempDuration = System.currentTimeMillis() - showfullTimeStamp;
        if (tempDuration / 1000 < 30) {
            //距上次展示不足30秒，不展示
            MLog.e(TAG, "间隔不超过30s, 无法展示 " + type);
        } else {
            // Resetting to 0 here means that if onAdShown never fires (null ad or render failure),
            // the next call passes the gate again; only onAdShown records a real timestamp.
            showfullTimeStamp = 0;
            if (type == 1) {
                // Shown 300 ms later on handler1's thread; the field is checked inside the
                // runnable because it is read at that later time.
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        if (mVerFullScreen != null) {
                            mVerFullScreen.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                                @Override
                                public void onAdClicked(MMFullScreenInterstitialAd ad) {

                                    MLog.i(TAG, "full_onAdClicked");
                                    if (mListener != null) {
                                        mListener.onAdClicked();
                                    }

                                }

                                @Override
                                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                                    MLog.i(TAG, "full_onAdVideoSkipped");
                                    if (mListener != null) {
                                        mListener.onAdVideoSkipped();
                                    }

                                }

                                @Override
                                public void onAdShown(MMFullScreenInterstitialAd ad) {

                                    // Clears template and banner ads and stops the banner task
                                    // when the interstitial appears; onAdClosed restarts banner
                                    // loading.
                                    TemplateAdViewModel.onCleared(2);
                                    BannerAdViewModel.destroyBanner();
                                    BannerAdController.stopTask();
                                    //记录广告展示时间戳
                                    showfullTimeStamp = System.currentTimeMillis();


                                    // Preloads the next full-screen ad; its listener then
                                    // stores it in mVerFullScreen.
                                    requestAd(false);

                                    MLog.i(TAG, "full_onAdShown");
                                    if (mListener != null) {
                                        mListener.onAdShown();
                                    }

                                }

                                @Override
                                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                                    MLog.i(TAG, "full_onAdVideoComplete");
                                    if (mListener != null) {
                                        mListener.onAdVideoComplete();
                                    }
                                }

                                @Override
                                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
                                    MLog.i(TAG, "full_onAdRenderFail" + errorCode + "  " + errorMsg);
                                    if (mListener != null) {
                                        mListener.onAdRenderFail();
                                    }


                                }

                                @Override
                                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                                    MLog.i(TAG, "full_onAdClosed");
                                    if (mListener != null) {
                                        mListener.onAdClosed();
                                    }
                                    BannerAdController.loadxiaomibanner();
                                }
                            });
                            mVerFullScreen.showAd(mActivity);
                            mVerFullScreen = null;
                        } else {
                            MLog.i(TAG, "mVerFullScreen is null");
                        }

                    }
                }, 300);
            }

            if (type == 0) {
                // The half-screen slot waits 1000 ms on the same handler1; nothing on this path
                // requests a load when the field is null.
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mVerhalfFullScreen != null) {
                            mVerhalfFullScreen.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                                @Override
                                public void onAdClicked(MMFullScreenInterstitialAd ad) {

                                    MLog.i(TAG, "halfonAdClicked");
                                    if (mListener != null) {
                                        mListener.onAdClicked();
                                    }

                                }

                                @Override
                                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                                    MLog.i(TAG, "halfonAdVideoSkipped");
                                    if (mListener != null) {
                                        mListener.onAdVideoSkipped();
                                    }

                                }

                                @Override
                                public void onAdShown(MMFullScreenInterstitialAd ad) {
                                    TemplateAdViewModel.onCleared(2);
                                    BannerAdViewModel.destroyBanner();
                                    BannerAdController.stopTask();

                                    //记录广告展示时间戳
                                    showfullTimeStamp = System.currentTimeMillis();


                                    requestAd(true);
                                    MLog.i(TAG, "halfonAdShown");
                                    if (mListener != null) {
                                        mListener.onAdShown();
                                    }

                                }

                                @Override
                                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                                    MLog.i(TAG, "halfonAdVideoComplete");
                                    if (mListener != null) {
                                        mListener.onAdVideoComplete();
                                    }
                                }

                                @Override
                                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
                                    MLog.i(TAG, "halfonAdRenderFail: " + errorCode + "//// erro" + errorMsg);
                                    if (mListener != null) {
                                        mListener.onAdRenderFail();
                                    }


                                }

                                @Override
                                public void onAdClosed(MMFullScreenInterstitialAd ad) {

                                    MLog.i(TAG, "halfonAdClosed");
                                    if (mListener != null) {
                                        mListener.onAdClosed();
                                    }
                                    BannerAdController.loadxiaomibanner();


                                }
                            });

                            MLog.i(TAG, "call show");
                            mVerhalfFullScreen.showAd(mActivity);
                            mVerhalfFullScreen = null;
                        } else {
                            MLog.i(TAG, "mVerhalfFullScreen is null");

                        }

                    }
                }, 1000);

            }


        }
    }


    // 监听器
    private static MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener =
            new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    // A null ad is reported as error code -100 through mAdError and leaves
                    // mVerFullScreen unchanged.
                    if (ad == null) {
                        // 处理广告加载失败逻辑
                        mAdError.setValue(new MMAdError(-100));

                    } else {
                        MLog.i(TAG, "AdLoaded_full");
                        mAd.setValue(ad);

                        mVerFullScreen = ad;
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    // Errors only post to mAdError and log; any earlier ad stays in
                    // mVerFullScreen, and no retry is scheduled here.
                    mAdError.setValue(error);
                    // 处理广告加载错误逻辑
                    MLog.i(TAG, "AdLoaded_fullerror" + error);
                }
            };

    // 监听器
    private static MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenhalfInterstitialAdListener =
            new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    // Same handling as the full-screen listener, but the ad goes to
                    // mVerhalfFullScreen, and this listener shares mAd and mAdError with that one.
                    if (ad == null) {
                        // 处理广告加载失败逻辑
                        mAdError.setValue(new MMAdError(-100));

                    } else {
                        MLog.i(TAG, "AdLoaded_half");
                        mAd.setValue(ad);

                        mVerhalfFullScreen = ad;
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    mAdError.setValue(error);
                    // 处理广告加载错误逻辑
                }
            };

}
