/*
 * Loads and shows two template ads through MMAdTemplate: a bottom banner that uses list index 2,
 * and a native block at a fixed position that uses index 4. All state lives in static fields that
 * every caller shares. The call order matters. setActivity and the matching init method must run
 * before requestAd, and requestAd must run before the show path, which uses the loaded
 * MMTemplateAd. Banner load and show outcomes go out through the two listener interfaces, while
 * the native ad has no listener and reloads itself after it is dismissed or cleared.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.splash.services.core.misc.Utilities;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Arrays;
import java.util.List;

public class TemplateAdViewModel {

    private static String TAG = "TemplateAdViewModel";
    private static String s_defaultAdUnitId_500_960 = "YOUR_TEMPLATE_AD_ID_1";
    private static String s_defaultAdUnitId_836_1866 = "YOUR_TEMPLATE_AD_ID_2";
    private static String s_defaultAdUnitId_700_1022 = "YOUR_TEMPLATE_AD_ID_3";
    private static String s_defaultAdUnitId_500_500 = "YOUR_TEMPLATE_AD_ID_4";
    private static String s_defaultAdUnitId_500_500_native_only = "YOUR_TEMPLATE_AD_ID_4";
    private static String s_defaultAdUnitId_533_200 = "YOUR_TEMPLATE_AD_ID_6";

    private static MMAdTemplate mAdTemplate_banner;
    private static MMAdTemplate mAdTemplate_native;

    private static MMTemplateAd templatead_banner;
    private static MMTemplateAd templatead_native;

    private static Handler handler = new Handler();
    /**
     * Callers pass a position in this list, and requestAd, showtemplateads and onCleareds act only
     * on positions 2 and 4, so any other index does nothing.
     */
    private static List<String> templateIdList = Arrays.asList(
            s_defaultAdUnitId_500_960, s_defaultAdUnitId_836_1866, s_defaultAdUnitId_700_1022, s_defaultAdUnitId_500_500,
            s_defaultAdUnitId_500_500_native_only, s_defaultAdUnitId_533_200);

    private static FrameLayout mContainer_banner;
    private static FrameLayout mContainer_native;
    private static FrameLayout mContainer;
    private static Button close_button;
    private static FrameLayout banner_contain;
    /**
     * setPadding takes pixels, so the banner container gets 0 px of padding on each side and the
     * native container gets 45 px.
     */
    private static int mSize = 0;
    private static int mtSize = 45;
    /**
     * This is static, so every instance sees the same errors. LiveData.setValue must be called on
     * the main thread, so the load callbacks that call it must arrive there.
     */
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private static boolean isready = false;
    private static Activity mActivity;
    private static Tem_BannerloadListener tem_bannerloadlistener;
    private static Tem_BannershowListener tem_bannershowlistener;
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;
    private List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);

    /**
     * Returns the shared static LiveData, so observers on different instances all receive the same
     * error values.
     */
    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    /**
     * Creates the native container and template with the ID at index 4. requestAd(4) and
     * showtemplateads(4) both dereference these, so this must run first.
     */
    public static void initAdTemplate(Activity activity) {
        mContainer_native = new FrameLayout(activity);
        mAdTemplate_native = new MMAdTemplate(activity, templateIdList.get(4));
        mAdTemplate_native.onCreate();
    }

    /**
     * banner_contain is the outer holder that gets attached to the activity. The inner ad
     * container is created fresh by each banner request instead.
     */
    public static void initAdTemplateBanner(Activity activity) {
        banner_contain = new FrameLayout(activity);
        mAdTemplate_banner = new MMAdTemplate(activity, templateIdList.get(2));
        mAdTemplate_banner.onCreate();
    }

    public static void setListener(Tem_BannerloadListener listener) {
        tem_bannerloadlistener = listener;
    }

    public static void setTemBannerShowListener(Tem_BannershowListener listener) {
        tem_bannershowlistener = listener;
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static void requestAd(int idindex) {
        if (idindex == 2){
            // Each banner request builds a new container, and showtemplateads(2) attaches
            // whichever container the most recent request made.
            mContainer_banner = new FrameLayout(mActivity);
            MMAdConfig config = new MMAdConfig();
            config.imageWidth = 1080;
            config.imageHeight = 1920;
            mContainer_banner.setPadding(mSize, mSize, mSize, mSize);
            config.setTemplateContainer(mContainer_banner);
            mAdTemplate_banner.load(config, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    // Only the first ad in the list is kept. A null list is turned into a
                    // synthetic MMAdError with code -100, and the load listener is told the load
                    // failed.
                    if (ads != null) {
                        templatead_banner = ads.get(0);
                        tem_bannerloadlistener.onTemBannerLoadSuccess("tem");
                    } else {
                        mAdError.setValue(new MMAdError(-100));
                        tem_bannerloadlistener.onTemBannerLoadFailed("tem");
                        Log.e(TAG, "id ++++: " + templateIdList.get(idindex));
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    // The SDK error is published to mAdError, and the load listener is told the
                    // load failed.
                    mAdError.setValue(error);
                    tem_bannerloadlistener.onTemBannerLoadFailed("tem");
                    Log.e(TAG, "id 222: " + templateIdList.get(idindex) + "  " + error);
                }
            });
        }

        if (idindex == 4){
            MLog.e(TAG, "load native 44");
            MMAdConfig config = new MMAdConfig();
            config.imageWidth = 1080;
            config.imageHeight = 1920;
            // Unlike the banner, the native ad reuses the single container made in initAdTemplate,
            // so every reload renders into the same view.
            mContainer_native.setPadding(mtSize, mtSize, mtSize, mtSize);
            config.setTemplateContainer(mContainer_native);
            mAdTemplate_native.load(config, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    if (ads != null) {
                        templatead_native = ads.get(0);
                        MLog.e(TAG,"native +++++++");
                    } else {
                        mAdError.setValue(new MMAdError(-100));
                        Log.e(TAG, "id ++++: " + templateIdList.get(idindex));
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    // Native load errors are published to mAdError as they arrive.
                    mAdError.setValue(error);
                    Log.e(TAG, "id 444: " + templateIdList.get(idindex) + "  " + error);
                }
            });
        }

    }

    /**
     * Reports only whether a banner ad is held. The close button drops the held ad, so after a
     * close this returns false until the next banner load succeeds.
     */
    public static boolean isready() {
        if (templatead_banner != null) {
            isready = true;
        } else {
            isready = false;
        }
        return isready;
    }

    /**
     * Posts to the UI thread because showtemplateads creates views and attaches them to the
     * activity.
     */
    public static void showtemplatead(final int idindex) {
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showtemplateads(idindex);
            }
        });
    }

    /**
     * Must run on the UI thread. For index 2 it rebuilds the whole banner overlay on every call.
     */
    public static void showtemplateads(final int sindex) {
        MLog.e(TAG, "show  native " + sindex);
        if (sindex == 2){
            if (close_button != null) {
                close_button.setVisibility(View.GONE);
            }
            // The holder is emptied and detached first so it can be added again. addContentView
            // throws IllegalStateException if the view still has a parent.
            if (banner_contain != null) {
                MLog.e(TAG, "clear native1111");
                banner_contain.removeAllViews();
            }
            if (banner_contain.getParent() != null) {
                MLog.e(TAG, "clear native222");
                ((ViewGroup) banner_contain.getParent()).removeView(banner_contain);
            }
            // A new close button is built on each show, and the old one left the holder through
            // removeAllViews.
            close_button = null;
            close_button = new Button(mActivity);
            close_button.setBackgroundResource(R.drawable.closebutton);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // The click already runs on the UI thread, so it calls onCleareds directly and
                // then reports the dismissal to the show listener.
                onCleareds(2);
                templatead_banner = null;
                close_button.setVisibility(View.GONE);
                MLog.e(TAG,"close button click onAdDismissed");
                tem_bannershowlistener.onTemBannerShowDismissed("tem");
                }
            });
            // dip2px converts dp to pixels for this activity. The ad container gets full width and
            // 65 dp of height, and the close button gets a 20 dp square.
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    BannerAdViewModel.dip2px(mActivity, 65));
            containerParams.gravity = Gravity.BOTTOM;


            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                    BannerAdViewModel.dip2px(mActivity, 20),
                    BannerAdViewModel.dip2px(mActivity, 20));
            closeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // Before layout, the new button's left and top are 0, so setX and setY act as
            // translations. After layout the button sits 2 px left of, and 120 px above, the spot
            // its gravity gives it.
            close_button.setWidth(20);
            close_button.setHeight(20);
            close_button.setX(-2f);
            close_button.setY(-120f);
            close_button.setLayoutParams(closeParams);
            mContainer_banner.setLayoutParams(containerParams);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    BannerAdViewModel.dip2px(mActivity, 65));
            lp.gravity = Gravity.BOTTOM;
            // The ad container is added before the button, so the button draws on top of the ad.
            banner_contain.addView(mContainer_banner);
            banner_contain.addView(close_button);
            // Adds the holder over the existing content as a full-width strip, 65 dp tall.
            mActivity.addContentView(banner_contain, lp);
            close_button.setVisibility(View.VISIBLE);
            // Shows the ad from the last successful banner load. Show success and render failure
            // are forwarded to the show listener, and the other events are only logged or ignored.
            templatead_banner.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdShow() {
                    tem_bannershowlistener.onTemBannerShowSuccess("tem");
                }

                @Override
                public void onAdDismissed() {
                    MLog.e(TAG, "onAdDismissed");
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdRenderFailed() {
                    tem_bannershowlistener.onTemBannerShowfailed("tem");
                }

                @Override
                public void onError(MMAdError error) {
                    MLog.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
                }
            });

        }

        // The native block is placed at a fixed 385×330 dp. setY(225f) moves it 225 px down from
        // where layout puts it.
        if (sindex == 4){
            // Detaches the block first, for the same parent rule that the banner path follows, so
            // repeated shows can re-add it.
            if (mContainer_native.getParent() != null) {
                ((ViewGroup) mContainer_native.getParent()).removeView(mContainer_native);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    BannerAdViewModel.dip2px(mActivity, 385),
                    BannerAdViewModel.dip2px(mActivity, 330));
            mContainer_native.setLayoutParams(lp);

            mContainer_native.setX(0f);
            mContainer_native.setY(225f);
            mActivity.addContentView(mContainer_native, lp);
            // If no native ad has loaded, the container is still attached but stays empty.
            if (templatead_native != null){
                MLog.e(TAG, "show 44");
                templatead_native.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MLog.e(TAG, "show ");
                    }

                    @Override
                    public void onAdDismissed() {
                        MLog.e(TAG, "dismiss");
                        // Reloads into the same container after dismissal, so the next show has a
                        // fresh ad.
                        requestAd(4);
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {
                        MLog.e(TAG, "loadnative");
                    }

                    @Override
                    public void onAdRenderFailed() {
                        MLog.e(TAG, "show failed");
                    }

                    @Override
                    public void onError(MMAdError error) {
                        MLog.e(TAG, "code = " + error.errorCode + "msg = " + error.errorMessage);
                    }
                });
            } else {
                MLog.e(TAG, "tem_native not have ads");
            }

        }

    }

    /**
     * Posts the clearing to the UI thread, because onCleareds removes views.
     */
    public static void onCleared(final int adtype) {
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCleareds(adtype);
            }
        });
    }

    /**
     * Type 2 empties banner_contain but leaves it attached, and the next banner show detaches it.
     * Type 4 detaches the native block and requests a new native ad right away.
     */
    public static void onCleareds(int atype) {
        if (atype == 2) {
            MLog.e(TAG, "clear native00000");
            if (banner_contain != null) {
                MLog.e(TAG, "clear native1111");
                banner_contain.removeView(mContainer_banner);
                banner_contain.removeAllViews();
            }else {
                MLog.e(TAG,"clear nativeyyyyy");
            }

        }
        if (atype == 4){
            MLog.e(TAG, "clear native");
            if (mContainer_native.getParent() != null) {
                ((ViewGroup) mContainer_native.getParent()).removeView(mContainer_native);
            }
            requestAd(4);
        }
    }

    /**
     * In the shown code the tag argument is always "tem".
     */
    public interface Tem_BannerloadListener {
        void onTemBannerLoadSuccess(String tag);

        void onTemBannerLoadFailed(String tag);
    }

    public interface Tem_BannershowListener {
        void onTemBannerShowSuccess(String tag);

        void onTemBannerShowDismissed(String tag);

        void onTemBannerShowfailed(String tag);
    }
}
