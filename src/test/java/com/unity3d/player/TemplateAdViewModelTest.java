/*
 * Checks the template ad view model in two parts. Banner load errors and their retries are read
 * from its log. The native block at slot 4 shows at a fixed place and size, and loads its next ad
 * once cleared or dismissed.
 */
package com.unity3d.player;

import static com.unity3d.player.TestSupport.findText;
import static com.unity3d.player.TestSupport.idle;
import static com.unity3d.player.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdViewModelTest {

    private static long nativeLoads() {
        // The test counts these log lines as native loads.
        return ShadowLog.getLogsForTag("TemplateAdViewModel").stream().filter(l -> l.msg.equals("native +++++++")).count();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bannerLoadErrorsReachTheAdErrorAndTheRotationRetriesTwice() throws Exception {
        Field ids = TemplateAdViewModel.class.getDeclaredField("templateIdList");
        ids.setAccessible(true);
        List<String> templateIds = (List<String>) ids.get(null);
        // Index 2 gets an empty id, which the loader answers with error 204. set returns the old
        // id, so the finally block can restore the static list for the other tests.
        String id = templateIds.set(2, "");
        try {
            BannerAdController.initbanner(startGame());
            idle(0);
            assertEquals(204, new TemplateAdViewModel().getAdError().getValue().errorCode);
            // initbanner's load and the one after the banner loaded, then two retries.
            assertEquals(4, ShadowLog.getLogsForTag("TemplateAdViewModel").stream().filter(l -> l.msg.startsWith("id 222: ")).count());
        } finally {
            templateIds.set(2, id);
        }
    }

    @Test
    public void nativeBlockShowsAtItsPlaceAndLoadsTheNextWhenClearedOrDismissed() {
        Activity activity = startGame();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TemplateAdViewModel.initAdTemplate(activity);
        TemplateAdViewModel.setActivity(activity);
        TemplateAdViewModel.requestAd(4);
        idle(0);
        assertEquals(1, nativeLoads());
        TemplateAdViewModel.showtemplatead(4);
        idle(0);
        // The label's box sits in the block, two parents up.
        View block = (View) findText(content, "广告").getParent().getParent();
        assertEquals(225f, block.getY(), 0f);
        // The block is placed 225 px down and is 385 dp wide, converted with dip2px.
        assertEquals(BannerAdViewModel.dip2px(activity, 385), block.getLayoutParams().width);

        TemplateAdViewModel.onCleared(4);
        idle(0);
        assertNull(findText(content, "广告"));
        // Clearing removes the block and starts the next load, which adds one to the count.
        assertEquals(2, nativeLoads());

        TemplateAdViewModel.showtemplatead(4);
        idle(0);
        findText(content, "关闭").performClick();
        idle(0);
        assertNull(findText(content, "广告"));
        // Dismissing through 关闭 does the same: the block goes and one more load starts.
        assertEquals(3, nativeLoads());
    }
}
