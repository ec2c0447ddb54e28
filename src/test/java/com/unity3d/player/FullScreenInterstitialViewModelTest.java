/*
 * Checks the full-screen interstitial: its two show delays, the 30 s gate between shows, and a
 * reload that fails. setUp runs the bottom-ad rotation until an ad shows, inits the interstitial
 * and moves the last-show stamp a minute back so the gate is open. The tests then step the main
 * looper and read the listener's calls from events.
 */
package com.unity3d.player;

import static com.unity3d.player.TestSupport.findText;
import static com.unity3d.player.TestSupport.idle;
import static com.unity3d.player.TestSupport.recorder;
import static com.unity3d.player.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenInterstitialViewModelTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Each listener call is recorded as its method name, plus its arguments when it has any, so
     * "[onAdShown]" means one call with no arguments.
     */
    private final MIFullVideoListener listener = recorder(MIFullVideoListener.class, events::add);
    private Activity activity;
    private ViewGroup content;

    /** Puts the last show ago milliseconds back, as the 30 s gate reads it. */
    private static void lastShownAgo(long ago) throws Exception {
        Field timeStamp = FullScreenInterstitialViewModel.class.getDeclaredField("showfullTimeStamp");
        timeStamp.setAccessible(true);
        timeStamp.setLong(null, System.currentTimeMillis() - ago);
    }

    @Before
    public void setUp() throws Exception {
        activity = startGame();
        content = activity.findViewById(android.R.id.content);
        BannerAdController.initbanner(activity);
        BannerAdController.loadxiaomibanner();
        idle(30_000);
        assertNotNull(findText(content, "广告"));
        FullScreenInterstitialViewModel.initFullScreen(activity);
        FullScreenInterstitialViewModel.setActivity(activity);
        lastShownAgo(60_000);
    }

    @Test
    public void bothTypesShowAfterTheirDelayInPlaceOfTheBottomAds() throws Exception {
        // Type 0 is loaded with requestAd(true) and shows after 1000 ms; type 1 is loaded with
        // requestAd(false) and shows after 300 ms. Each is checked one millisecond early and then
        // on time.
        int[] delays = {1000, 300};
        for (int type = 0; type <= 1; type++) {
            FullScreenInterstitialViewModel.requestAd(type == 0);
            idle(0);
            assertTrue(FullScreenInterstitialViewModel.fullsreenisready(type));
            FullScreenInterstitialViewModel.showfullscreen(type, listener);
            idle(delays[type] - 1);
            assertTrue(events.isEmpty());
            idle(1);
            assertEquals("[onAdShown]", events.toString());
            // Nothing is left queued on the main looper while the interstitial shows, so the
            // bottom-ad rotation is not running.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
            ViewGroup ad = (ViewGroup) findText(content, "关闭").getParent();
            // The box found by its 关闭 button is also the first shown 广告 in content, so no bottom
            // ad is shown ahead of it.
            assertEquals(ad, findText(content, "广告").getParent());

            FullScreenInterstitialViewModel.showfullscreen(type, listener);
            // A second show while the first ad is on screen adds no event.
            idle(delays[type]);
            assertEquals("[onAdShown]", events.toString());

            findText(ad, "关闭").performClick();
            assertEquals("[onAdShown, onAdClosed]", events.toString());
            assertNull(findText(content, "广告"));
            // The bottom ads come back within 30 s of the close. The stamp is then pushed back so
            // the next type passes the gate.
            idle(30_000);
            assertNotNull(findText(content, "广告"));
            events.clear();
            lastShownAgo(60_000);
        }
    }

    @Test
    public void theGateOpensThirtySecondsAfterTheLastShow() throws Exception {
        FullScreenInterstitialViewModel.requestAd(false);
        idle(0);
        // With 29 500 ms since the last show the gate stays shut; with 30 000 ms it opens.
        lastShownAgo(29_500);
        FullScreenInterstitialViewModel.showfullscreen(1, listener);
        idle(300);
        assertTrue(events.isEmpty());
        lastShownAgo(30_000);
        FullScreenInterstitialViewModel.showfullscreen(1, listener);
        idle(300);
        assertEquals("[onAdShown]", events.toString());
    }

    @Test
    public void aShownAdIsNotReadyNorShownAgainWhenTheNextLoadFails() throws Exception {
        FullScreenInterstitialViewModel.requestAd(false);
        idle(0);
        Field tagId = FullScreenInterstitialViewModel.class.getDeclaredField("VER_AD_TAG_ID");
        tagId.setAccessible(true);
        Object id = tagId.get(null);
        // With an empty tag id, the loads after this fail with code 204. The field is static, so
        // the finally block restores the old id for the other tests.
        tagId.set(null, "");
        try {
            FullScreenInterstitialViewModel.initFullScreen(activity);
            FullScreenInterstitialViewModel.showfullscreen(1, listener);
            idle(300);
            assertEquals("[onAdShown]", events.toString());
            assertEquals(204, FullScreenInterstitialViewModel.getAdError().getValue().errorCode);

            // The shown ad is used up and its reload failed, so nothing is ready and a show past
            // the gate adds no event.
            assertFalse(FullScreenInterstitialViewModel.fullsreenisready(1));
            lastShownAgo(60_000);
            FullScreenInterstitialViewModel.showfullscreen(1, listener);
            idle(300);
            assertEquals("[onAdShown]", events.toString());
        } finally {
            tagId.set(null, id);
        }
    }
}
