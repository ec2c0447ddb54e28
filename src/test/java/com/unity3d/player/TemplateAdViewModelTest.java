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

@RunWith(RobolectricTestRunner.class)
public class TemplateAdViewModelTest {

    private static long nativeLoads() {
        return ShadowLog.getLogsForTag("TemplateAdViewModel").stream().filter(l -> l.msg.equals("native +++++++")).count();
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
        View block = (View) findText(content, "广告").getParent().getParent();
        assertEquals(225f, block.getY(), 0f);
        assertEquals(BannerAdViewModel.dip2px(activity, 385), block.getLayoutParams().width);

        TemplateAdViewModel.onCleared(4);
        idle(0);
        assertNull(findText(content, "广告"));
        assertEquals(2, nativeLoads());

        TemplateAdViewModel.showtemplatead(4);
        idle(0);
        findText(content, "关闭").performClick();
        idle(0);
        assertNull(findText(content, "广告"));
        assertEquals(3, nativeLoads());
    }
}
