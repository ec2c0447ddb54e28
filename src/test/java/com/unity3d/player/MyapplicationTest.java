/*
 * Checks the application start: the app class is Myapplication, the channel setting reads xiaomi,
 * and once the main looper runs what is due, the Miapp log holds onMiSplashEnd.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantavan.sdk.LantaVanResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyapplicationTest {

    @Test
    public void startReadsTheSettingsAndInitsTheGameCenter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Myapplication);
        assertEquals("xiaomi", LantaVanResolver.getInstance().getChannel());
        TestSupport.idle(0);
        assertTrue(ShadowLog.getLogsForTag("Miapp").stream().anyMatch(l -> l.msg.equals("onMiSplashEnd")));
    }
}
