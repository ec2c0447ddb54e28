/*
 * Stand-in for a loaded Xiaomi MIMO banner ad: shown as a plain box in its container, whose 关闭
 * button dismisses it.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import adstub.AdBox;

public class MMBannerAd {
    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        AdBox.render(container, "关闭", listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdClicked();
    }
}
