/*
 * Stand-in for the Xiaomi MIMO ad SDK: what a load asks for. The banner and template stand-ins
 * render into the container given here; the activities given here are not needed by them.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}
