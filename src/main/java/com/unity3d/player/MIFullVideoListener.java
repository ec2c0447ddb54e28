/*
 * Callbacks a caller supplies for full-screen interstitial ad events.
 */
package com.unity3d.player;

public interface MIFullVideoListener {
    void onAdShown();

    void onAdVideoComplete();

    void onAdVideoSkipped();

    void onAdRenderFail();

    void onAdClicked();

    void onAdClosed();
}
