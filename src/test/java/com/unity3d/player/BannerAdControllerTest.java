/*
 * Runs the bottom-ad rotation on the main looper clock and checks which ad shows at each step. The
 * helpers tell the two kinds of ad apart by where the ad sits. The template's container sits in a
 * holder beside its own close button. The MIMO banner's container sits directly in the content
 * view.
 */
package com.unity3d.player;

import static com.unity3d.player.TestSupport.findText;
import static com.unity3d.player.TestSupport.idle;
import static com.unity3d.player.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {
    private ViewGroup content;

    /** The container of the bottom ad shown now, null when none shows. */
    private ViewGroup bottomAd() {
        View word = findText(content, "广告");
        // The label sits in the ad's box, and the box sits in its container, so two getParent
        // steps give the container.
        return word == null ? null : (ViewGroup) word.getParent().getParent();
    }

    private boolean templateShows() {
        return bottomAd() != null && bottomAd().getParent() != content;
    }

    private boolean mimoBannerShows() {
        return bottomAd() != null && bottomAd().getParent() == content;
    }

    @Test
    public void bottomAdsRotateEveryThirtySecondsAndRestartAMinuteAfterAClose() {
        Activity activity = startGame();
        content = activity.findViewById(android.R.id.content);
        BannerAdController.initbanner(activity);
        BannerAdController.loadxiaomibanner();
        // No ad shows at 29 s and the template shows at 30 s, so the first rotation step falls on
        // exactly 30 s.
        idle(29_000);
        assertNull(bottomAd());
        idle(1_000);
        assertTrue(templateShows());
        ViewGroup holder = (ViewGroup) bottomAd().getParent();
        Button close = (Button) holder.getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());

        idle(30_000);
        assertTrue(mimoBannerShows());
        // Rotating to the banner empties the holder, and the template's close button goes with it.
        assertEquals(0, holder.getChildCount());

        findText(bottomAd(), "关闭").performClick();
        // After a close, the next ad comes a minute later and is the other kind.
        idle(59_000);
        assertNull(bottomAd());
        idle(1_000);
        assertTrue(templateShows());

        ((Button) ((ViewGroup) bottomAd().getParent()).getChildAt(1)).performClick();
        assertNull(bottomAd());
        idle(59_000);
        assertNull(bottomAd());
        idle(1_000);
        assertTrue(mimoBannerShows());

        BannerAdController.stopTask();
        // Zero means no task is left queued, so stopTask ends the rotation but leaves the current
        // ad on screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertNotNull(bottomAd());
    }
}
