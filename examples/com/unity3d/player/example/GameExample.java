/*
 * Plays the game's part, as its scripts do on the game's activity, under Robolectric, and prints
 * what happens at each step. Run it with the README's command.
 */
package com.unity3d.player.example;

import static com.unity3d.player.TestSupport.await;
import static com.unity3d.player.TestSupport.findText;
import static com.unity3d.player.TestSupport.idle;
import static com.unity3d.player.TestSupport.metaData;
import static com.unity3d.player.TestSupport.recorder;
import static com.unity3d.player.TestSupport.startGame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lantavan.sdk.R;
import com.lantavan.sdk.ad.LantaVanAdManager;
import com.lantavan.sdk.ad.LantaVanSlashActivity;
import com.lantavan.sdk.addiction.AntiAddictionController;
import com.lantavan.sdk.addiction.listener.OnAddictionListener;
import com.unity3d.player.BannerAdController;
import com.unity3d.player.FullScreenInterstitialViewModel;
import com.unity3d.player.MIFullVideoListener;
import com.unity3d.player.MIRewardVideoListener;
import com.unity3d.player.RewardVideoAdViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import idserver.IdVerificationServer;

/**
 * Runs as one Robolectric test that drives the splash, the real-name form and each ad type in turn
 * on the same game activity. There are no assertions: each step's outcome is printed through say.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * The single rewarded-video id. The init, request, isready and showxiaomiAd calls below all
     * receive this same value.
     */
    private static final String REVIVE_AD_ID = "90129fedfce3807d7cbe0d70f0f90f76";

    private static void say(String step) {
        System.out.println("== " + step);
    }

    @Test
    public void play() throws Exception {
        say("app started from the manifest: " + RuntimeEnvironment.getApplication().getClass().getName());

        // The server starts, and its URL goes into meta-data, before the form is submitted.
        // LantaVanResolver reads meta-data on every call, so setting the URL after the app has
        // started still takes effect.
        IdVerificationServer server = IdVerificationServer.start();
        metaData().putString("LANTAVAN_ALIYUN_AUTH_URL", server.getUrl());
        say("verification stand-in started, LANTAVAN_ALIYUN_AUTH_URL = " + server.getUrl());

        Activity game = startGame();
        // The ad manager is initialised before the splash activity is built, in the same order
        // LantaVanSlashActivityTest uses in its @Before.
        LantaVanAdManager.init(game, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        LantaVanSlashActivity splash = Robolectric.buildActivity(LantaVanSlashActivity.class).setup().get();
        idle(0);
        View container = splash.findViewById(R.id.splash_ad_container);
        say("splash ad shown: " + (findText(container, "广告") != null));
        // findText gives null when no view carries the text, as the null check above relies on. A
        // missing skip button therefore stops the run at this click.
        findText(container, "跳过").performClick();
        say("skipped, splash finished: " + splash.isFinishing());

        List<String> answers = new ArrayList<>();
        // The answer comes back only after the form's request has run on a background thread and
        // been posted to the main thread. That is why the run waits for answers to be non-empty
        // before printing them.
        AntiAddictionController.init(game, recorder(OnAddictionListener.class, answers::add));
        say("real-name form shown: " + (game.findViewById(R.id.et_realname) != null));
        ((TextView) game.findViewById(R.id.et_realname)).setText("张三");
        ((TextView) game.findViewById(R.id.et_number)).setText("11010519491231002X");
        game.findViewById(R.id.tv_commit).performClick();
        await(() -> !answers.isEmpty());
        say("submitted 张三 / 11010519491231002X, the game hears " + answers
                + ", form gone: " + (game.findViewById(R.id.et_realname) == null));
        // The server is only needed for verification, so it is stopped once the answer has
        // arrived.
        server.stop();

        View content = game.findViewById(android.R.id.content);
        BannerAdController.initbanner(game);
        BannerAdController.loadxiaomibanner();
        // Polls one idle second at a time, at most 120 times, so an ad that never appears cannot
        // hang the run. A printout of 120 means the ad did not show.
        int seconds = 0;
        while (findText(content, "广告") == null && seconds < 120) {
            idle(1_000);
            seconds++;
        }
        say("bottom ad shown after " + seconds + " s");

        FullScreenInterstitialViewModel.initFullScreen(game);
        FullScreenInterstitialViewModel.setActivity(game);
        FullScreenInterstitialViewModel.requestAd(false);
        idle(0);
        // The same slot value 1 goes to both fullsreenisready and showfullscreen. The recorder
        // prints each interstitial event as it arrives.
        say("interstitial ready: " + FullScreenInterstitialViewModel.fullsreenisready(1));
        FullScreenInterstitialViewModel.showfullscreen(1, recorder(MIFullVideoListener.class, e -> say("interstitial: " + e)));
        idle(300);
        // The interstitial is closed by clicking its close text inside the activity's content
        // before the rewarded video is started.
        findText(content, "关闭").performClick();

        RewardVideoAdViewModel.initRewardVideoAdViewModel(game, REVIVE_AD_ID);
        RewardVideoAdViewModel.setActivity(game);
        RewardVideoAdViewModel.requestAd(REVIVE_AD_ID);
        idle(0);
        say("rewarded video ready: " + RewardVideoAdViewModel.isready(REVIVE_AD_ID));
        RewardVideoAdViewModel.showxiaomiAd(REVIVE_AD_ID, recorder(MIRewardVideoListener.class, e -> say("rewarded video: " + e)));
        findText(content, "关闭").performClick();
    }
}
