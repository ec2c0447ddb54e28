/*
 * Runs a splash-ad screen that closes itself once the ad is dismissed, times out or reports no
 * fill. onCreate builds the ad for the configured placement and sizes it from the container's
 * layout params. A ready ad is shown at once; otherwise a load starts and onAdLoaded shows the
 * result. Every exit goes through jumpToMainActivity, which uses canJump, toggled by onPause and
 * onResume, to delay finishing while the screen is not in front, and hasHandleJump so that finish
 * runs at most once.
 */
package com.lantavan.sdk.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.lantavan.sdk.LantaVanResolver;
import com.lantavan.sdk.R;

import java.util.HashMap;
import java.util.Map;

public class LantaVanSlashActivity extends Activity implements ATSplashAdListener {
    private ATSplashAd splashAd;
    private LinearLayout mContainer;
    private LinearLayout mLogoView;
    private static final String TAG = LantaVanSlashActivity.class.getName();
    /**
     * Public static flag set true once the splash has shown or failed; nothing here resets it, so
     * it stays true for the rest of the process.
     */
    public static boolean HasCallSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mind_store_splash);
        mContainer = findViewById(R.id.splash_ad_container);
        mLogoView = findViewById(R.id.splash_logo_view);
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        splashAd = new ATSplashAd(this, LantaVanResolver.getInstance().getTopOnSplashPlacementId(), this);
        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", lp.width);
        extra.put("key_height", lp.height);
        splashAd.setLocalExtra(extra);
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.show(this, mContainer);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
        ATSplashAd.checkSplashDefaultConfigList(this, LantaVanResolver.getInstance().getTopOnSplashPlacementId(), null);
    }

    public void addSplashLogoView() {
        // A resource id of 0 means no logo layout is configured, so the logo area is hidden.
        // Otherwise the layout is inflated into the cleared logo container, and an inflation error
        // is only logged.
        if (LantaVanResolver.getInstance().getSplash_logo_view() != 0) {
            try {
                mLogoView.removeAllViews();
                LayoutInflater.from(LantaVanSlashActivity.this)
                        .inflate(LantaVanResolver.getInstance().getSplash_logo_view(), mLogoView, true);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

        } else {
            mLogoView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAdLoaded(boolean b) {
        // When the flag is false, the loaded ad is shown and the logo is added. When it is true,
        // which the log treats as a timeout, only another load is requested and nothing navigates
        // from here.
        if (!b) {
            splashAd.show(this, mContainer);
            addSplashLogoView();
        } else {
            splashAd.loadAd();
            Log.i(TAG, "onAdLoaded isTimeout");
        }
    }

    @Override
    public void onAdLoadTimeout() {
        Log.i(TAG, "SplashAd load timeout");
        HasCallSplash = true;
        jumpToMainActivity();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.e(TAG, "onNoAdError:" + adError.getFullErrorInfo());
        HasCallSplash = true;
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        HasCallSplash = true;
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.e(TAG, "Splash onAdClick()");
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd splashEyeAd) {
        HasCallSplash = true;
        splashAd.loadAd();
        jumpToMainActivity();
    }

    /**
     * A jump request made while this is false only sets it and returns, so the finish waits for
     * the next onResume. For example, if an ad click takes the user away, onPause clears it, the
     * dismiss callback then sets it, and coming back to this screen finishes it.
     */
    boolean canJump;//当跳转到其他页面时 才跳转到游戏主页面

    public void jumpToMainActivity() {

        if (!canJump) {
            canJump = true;
            return;
        }

        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            jumpToMainActivity();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    /**
     * Keeps finish to a single call even when several callbacks and onResume all ask for a jump.
     */
    boolean hasHandleJump = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }

}
