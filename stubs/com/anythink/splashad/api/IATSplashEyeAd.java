/*
 * Stand-in for the TopOn (AnyThink) ad SDK: the small ad left after a splash, never made here.
 */
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
