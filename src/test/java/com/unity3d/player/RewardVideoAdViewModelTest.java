/*
 * Checks the rewarded-video view model for its two ad ids. A show before any load brings up a
 * loading toast and starts a load. A loaded ad plays out its events, with the id in the reward.
 * Load errors reach the error LiveData.
 */
package com.unity3d.player;

import static com.unity3d.player.TestSupport.findText;
import static com.unity3d.player.TestSupport.idle;
import static com.unity3d.player.TestSupport.recorder;
import static com.unity3d.player.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdViewModelTest {
    private static final String REVIVE = "90129fedfce3807d7cbe0d70f0f90f76";
    private static final String OTHER = "95297e164e1dfb6c0ce4a2eaf61cc791";

    @Test
    public void bothSlotsRewardTheirIdAndAShowBeforeALoadStartsOne() {
        Activity activity = startGame();
        BannerAdController.initbanner(activity);
        RewardVideoAdViewModel.initRewardVideoAdViewModel(activity, REVIVE);
        RewardVideoAdViewModel.initRewardVideoAdViewModel(activity, OTHER);
        RewardVideoAdViewModel.setActivity(activity);
        List<String> events = new ArrayList<>();
        MIRewardVideoListener listener = recorder(MIRewardVideoListener.class, events::add);

        RewardVideoAdViewModel.showxiaomiAd(OTHER, listener);
        // The toast uses a custom view whose error TextView holds the message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.error);
        assertEquals(" 加载中，请稍等片刻...", toast.getText().toString());
        assertFalse(RewardVideoAdViewModel.isready(OTHER));
        idle(0);
        // The load answers on the next looper pass, and the ad becomes ready but is not shown on
        // its own, so no event is recorded.
        assertTrue(RewardVideoAdViewModel.isready(OTHER));
        assertTrue(events.isEmpty());

        RewardVideoAdViewModel.requestAd(REVIVE);
        idle(0);
        assertTrue(RewardVideoAdViewModel.isready(REVIVE));
        for (String adid : new String[]{REVIVE, OTHER}) {
            RewardVideoAdViewModel.showxiaomiAd(adid, listener);
            findText(activity.findViewById(android.R.id.content), "关闭").performClick();
            // The reward event carries the slot's id as its argument, and the ad is no longer
            // ready once it has been shown.
            assertEquals("[onAdShown, onAdVideoComplete, onAdReward[" + adid + "], onAdClosed]", events.toString());
            assertFalse(RewardVideoAdViewModel.isready(adid));
            events.clear();
        }
    }

    @Test
    public void loadErrorsGoToTheAdErrorLiveData() {
        Activity activity = startGame();
        // An empty id makes the load fail with code 204.
        RewardVideoAdViewModel.initRewardVideoAdViewModel(activity, "");
        RewardVideoAdViewModel.setActivity(activity);
        RewardVideoAdViewModel.requestAd("");
        idle(0);
        // A new instance reads the error set through the static calls, so the LiveData is not held
        // per instance.
        assertEquals(204, new RewardVideoAdViewModel().getAdError().getValue().errorCode);
    }
}
