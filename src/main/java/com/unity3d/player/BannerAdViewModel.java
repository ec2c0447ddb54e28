/*
 * Keeps a single MMAdBanner placement in static state. initBannerView creates the container and
 * loader, requestbanner loads an ad into mBannerAd, and showBannerAd attaches the container to the
 * bottom of the activity and shows the ad there. Load and show outcomes go to the two registered
 * listeners with the placement id "banner". setActivity and initBannerView must run before
 * requestbanner or showBannerAd, because both methods read mActivity, mAdContainer and mAdBanner
 * without null checks.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerAdViewModel {


    private static final String TAG = "BannerAdViewModel";

    private final static String AD_TAG_ID = "YOUR_BANNER_AD_TAG_ID";

    private static MMAdBanner mAdBanner;
    private static FrameLayout mAdContainer;
    private static MMBannerAd mBannerAd;

    private View showBtn;
    private static boolean isready;
    private static Activity mActivity;
    /**
     * Set once through setListener and setBannerShowListener. A later call replaces the earlier
     * listener rather than adding a second one.
     */
    public static BannerAdViewModel.BannerloadListener bannerloadlistener;
    public static BannerAdViewModel.BannershowListener bannershowlistener;


    private static Handler handler = new Handler();


    public static void initBannerView(Activity activity) {
        // 广告容器
        mAdContainer = new FrameLayout(activity);
        // 创建banner的adbanner
        mAdBanner = new MMAdBanner(activity, AD_TAG_ID);

        // onCreate is called right after construction, before any load uses mAdBanner.
        mAdBanner.onCreate();

    }
    public static void setListener(BannerloadListener listener) {
        BannerAdViewModel.bannerloadlistener = listener;
    }

    public static void setBannerShowListener(BannershowListener listener) {
        BannerAdViewModel.bannershowlistener = listener;
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static void requestbanner() {

        MMAdConfig mAdConfig = new MMAdConfig();
        // 这个广告是否支持深度链接拉起
        mAdConfig.supportDeeplink = true;
        // banner的宽、高
        // 这里是媒体设置的宽、高
        mAdConfig.imageWidth = 320;// width
        mAdConfig.imageHeight = 90;
        mAdConfig.viewWidth = 320; // width
        mAdConfig.viewHeight = 90;
        // The same container is later attached to the activity by showBannerAd, so the loaded ad
        // renders into the view that becomes visible.
        mAdConfig.setBannerContainer(mAdContainer);
        mAdConfig.setBannerActivity(mActivity);
        // The result arrives in mBannerAdListener, which keeps the ad and notifies
        // bannerloadlistener.
        mAdBanner.load(mAdConfig, mBannerAdListener);
    }


    private static MMAdBanner.BannerAdListener mBannerAdListener = new MMAdBanner.BannerAdListener() {

        @Override
        public void onBannerAdLoaded(List<MMBannerAd> mmBannerAds) {
            MLog.d(TAG, "onBannerAdLoaded");
            // A null or empty list returns without calling either listener method, so the
            // controller's failure count and flags stay unchanged.
            if (mmBannerAds == null || mmBannerAds.size() <= 0) {

                return;
            }
            // Only the first ad is kept, and it replaces any earlier one. Nothing in this class
            // sets mBannerAd back to null, so isready stays true after the first successful load.
            mBannerAd = mmBannerAds.get(0);
            if (bannerloadlistener != null) {
                bannerloadlistener.onBannerLoadSuccess("banner");
            }
        }


        @Override
        public void onBannerAdLoadError(MMAdError mmAdError) {
            MLog.d(TAG, "onBannerAderror" + mmAdError);
            if (bannerloadlistener != null)
                bannerloadlistener.onBannerLoadFailed("banner");
        }
    };

    public static boolean isready() {

        // Readiness means only that an ad object is held. It does not check whether that ad was
        // already shown.
        if (mBannerAd != null) {
            isready = true;
        } else {
            isready = false;
        }
        return isready;
    }

    public static void showBannerAd() {
        if (mBannerAd != null) {
            // The container is detached from any previous parent first, because addContentView
            // throws when the view already has a parent.
            mAdContainer.removeAllViews();
            if (mAdContainer.getParent() != null) {

                ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
            }

            // Example: at density 1.5, 80 dp becomes 120 px, and the container is pinned to the
            // bottom at full width.
            int pxHeight = dip2px(mActivity, 80);//底部高度
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pxHeight);
            params.gravity = Gravity.BOTTOM;
            mAdContainer.setLayoutParams(params);
            mActivity.addContentView(mAdContainer, params);
            MLog.e(TAG, "showbanner=====");

            // The listener callbacks forward to bannershowlistener, and onAdDismissed there
            // triggers the controller's restart.
            mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                // 需要实现

                @Override
                public void onAdShow() {
                    if (bannershowlistener != null) {
                        bannershowlistener.onBannerShowSuccess("banner");

                    }
                }


                @Override
                public void onAdDismissed() {
                    MLog.e(TAG, "onAdDismissed");

                    bannershowlistener.onBannerShowAdDismissed("banner");

                }

                @Override
                public void onAdRenderFail(int i, String s) {
                    if (bannershowlistener != null) {
                        bannershowlistener.onBannerShowfailed("banner");
                    }

                }


                @Override
                public void onAdClicked() {

                }
            });
        } else {
            // Without a loaded ad, the show fails immediately through the same failure callback
            // used for a render failure.
            bannershowlistener.onBannerShowfailed("banner");
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. Example:
        // 33 dp at density 1.5 is 49.5 + 0.5, which gives 50.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse. Example: 100 px at density 1.5 is 66.67 + 0.5, which gives 67
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Only detaches the container from its parent. mBannerAd is kept, so showBannerAd can attach
     * and show it again later.
     */
    public static void destroyBanner() {
        MLog.d(TAG, "onDestroyBannerBannerBannerBannerBanner000000");
        if (mAdContainer.getParent() != null) {
            MLog.d(TAG, "onDestroyBanner111");
            ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);

        }
    }


    public interface BannerloadListener {
        void onBannerLoadSuccess(String placementId);

        void onBannerLoadFailed(String placementId);
    }

    public interface BannershowListener {
        void onBannerShowSuccess(String placementId);

        void onBannerShowfailed(String placementId);

        void onBannerShowAdDismissed(String placementId);

    }
}
