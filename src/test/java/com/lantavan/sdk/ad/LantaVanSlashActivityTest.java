/*
 * Builds the splash activity under Robolectric after initialising the ad manager before each test.
 * It checks that an ad shows and that the skip button finishes the activity. It checks that a logo
 * layout named in meta-data is inflated under the ad and that the logo view is hidden when none is
 * set. It also checks that an empty placement id finishes the splash straight away.
 */
package com.lantavan.sdk.ad;

import static com.unity3d.player.TestSupport.findText;
import static com.unity3d.player.TestSupport.idle;
import static com.unity3d.player.TestSupport.metaData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.lantavan.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LantaVanSlashActivityTest {

    @Before
    public void initTopOn() {
        LantaVanAdManager.init(RuntimeEnvironment.getApplication(), "app id", "app key");
    }

    @Test
    public void adShowsWithTheLogoAndSkipFinishes() {
        // Checks the custom map that init wrote to the log under tag ATSDK, before any activity is
        // built.
        assertTrue(ShadowLog.getLogsForTag("ATSDK").stream().anyMatch(l -> l.msg.equals("custom map {channel=xiaomi}")));
        // Any layout id can serve as the logo. toast_notready is used here, and its view with id
        // error is then looked for inside splash_logo_view.
        metaData().putInt("LANTAVAN_SPLASH_LOGO_VIEW", com.unity3d.player.R.layout.toast_notready);
        LantaVanSlashActivity activity = Robolectric.buildActivity(LantaVanSlashActivity.class).setup().get();
        idle(0);
        ViewGroup container = activity.findViewById(R.id.splash_ad_container);
        assertNotNull(findText(container, "广告"));
        ViewGroup logo = activity.findViewById(R.id.splash_logo_view);
        assertNotNull(logo.findViewById(com.unity3d.player.R.id.error));
        assertFalse(activity.isFinishing());

        findText(container, "跳过").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutALogoTheLogoViewIsGone() {
        LantaVanSlashActivity activity = Robolectric.buildActivity(LantaVanSlashActivity.class).setup().get();
        idle(0);
        // With no LANTAVAN_SPLASH_LOGO_VIEW entry, getSplash_logo_view returns 0 and the logo view
        // ends up GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.splash_logo_view).getVisibility());
    }

    @Test
    public void withNoAdTheSplashFinishes() {
        // An empty placement id leaves the splash with no ad to show, so the activity is already
        // finishing after the queued work has run.
        metaData().putString("LANTAVAN_TOPON_SPLASH_PLACEMENT_ID", "");
        LantaVanSlashActivity activity = Robolectric.buildActivity(LantaVanSlashActivity.class).setup().get();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
