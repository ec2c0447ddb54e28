/*
 * Stand-in for a loaded Xiaomi MIMO template ad: shown as a plain box in its container, whose 关闭
 * button dismisses it.
 */
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;

import adstub.AdBox;

public class MMTemplateAd {
    private final ViewGroup container;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        AdBox.render(container, "关闭", listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
