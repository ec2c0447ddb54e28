/*
 * Drives the real-name gate of AntiAddictionController on a started game activity against a local
 * verification server. The server's URL is put into meta-data before each test and the server is
 * stopped after it. Listener calls are collected into answers and awaited, because the
 * verification reply is posted back from a background thread. The tests cover an adult who passes
 * and is remembered, local form checks, a refusal from the server, and a minor's play-time rule
 * under the real clock or a mocked Calendar. They also cover falling back to the birth date when
 * the server is unreachable, the service that ends the game, and the age tip.
 */
package com.lantavan.sdk.addiction;

import static com.unity3d.player.TestSupport.await;
import static com.unity3d.player.TestSupport.findText;
import static com.unity3d.player.TestSupport.idle;
import static com.unity3d.player.TestSupport.metaData;
import static com.unity3d.player.TestSupport.recorder;
import static com.unity3d.player.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantavan.sdk.R;
import com.lantavan.sdk.addiction.listener.OnAddictionListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import idserver.IdVerificationServer;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionControllerTest {
    /**
     * By IdCardUtil's layout, ADULT's birth date is 19491231 and MINOR's is 20200101. Both numbers
     * pass isValidCard, as IdCardUtilTest asserts.
     */
    private static final String ADULT = "11010519491231002X";
    private static final String MINOR = "110105202001010015";

    private final List<String> answers = new ArrayList<>();
    /**
     * The assertions below expect answers to hold entries such as onSuccess and onFail[1], one per
     * listener call.
     */
    private final OnAddictionListener listener = recorder(OnAddictionListener.class, answers::add);
    private IdVerificationServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = IdVerificationServer.start();
        metaData().putString("LANTAVAN_ALIYUN_AUTH_URL", server.getUrl());
        // Started after the meta-data entry is in place, so the gate shown on this activity posts
        // to this test's server.
        activity = startGame();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Null once the form has been removed from the activity, so assertNull(form()) means the gate
     * has closed.
     */
    private View form() {
        return activity.findViewById(R.id.et_realname);
    }

    /**
     * Fills both fields and clicks commit, then returns tv_desc, where the error messages appear.
     */
    private TextView submit(String name, String number) {
        ((TextView) activity.findViewById(R.id.et_realname)).setText(name);
        ((TextView) activity.findViewById(R.id.et_number)).setText(number);
        activity.findViewById(R.id.tv_commit).performClick();
        return activity.findViewById(R.id.tv_desc);
    }

    @Test
    public void adultVerifiedByTheServerPlaysAndIsNotAskedAgain() throws Exception {
        AntiAddictionController.init(activity, listener);
        assertNotNull(form());
        submit("张三", ADULT);
        assertTrue(await(() -> !answers.isEmpty()));
        assertEquals("[onSuccess]", answers.toString());
        assertNull(form());
        assertTrue(AntiAddictionController.getRealNameStatus(activity));

        // The second init on a fresh game activity answers at once, with no await and no form,
        // because the verified status was saved by the first pass.
        AntiAddictionController.init(startGame(), listener);
        assertEquals("[onSuccess, onSuccess]", answers.toString());
    }

    @Test
    public void formRefusesAnEmptyNameAndAnInvalidNumberAndCapsLengths() {
        AntiAddictionController.init(activity, listener);
        // A name of only spaces is refused on the device, and so is a number whose check character
        // is wrong. Neither case adds anything to answers.
        TextView desc = submit("  ", ADULT);
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertEquals("信息验证失败，请输入正确的姓名", desc.getText().toString());
        assertEquals("信息验证失败，请输入正确的身份证信息", submit("张三", "110105194912310021").getText().toString());

        // The fields cap their input, so the name keeps its first 10 characters and the number its
        // first 18.
        submit("abcdefghijkl", ADULT + "123");
        assertEquals("abcdefghij", ((TextView) activity.findViewById(R.id.et_realname)).getText().toString());
        assertEquals(ADULT, ((TextView) activity.findViewById(R.id.et_number)).getText().toString());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void serverRefusesANameWithSpecialCharacters() throws Exception {
        AntiAddictionController.init(activity, listener);
        // The digit in the name is refused by the server. The result is onFail with code 1, the
        // server's message in tv_desc, and the form left on screen.
        TextView desc = submit("张三3", ADULT);
        assertTrue(await(() -> !answers.isEmpty()));
        assertEquals("[onFail[1]]", answers.toString());
        assertEquals("开户名不能包含特殊字符", desc.getText().toString());
        assertNotNull(form());
    }

    @Test
    public void minorFollowsThePlayTimeRuleOfNow() throws Exception {
        AntiAddictionController.init(activity, listener);
        TextView desc = submit("李四", MINOR);
        assertTrue(await(() -> !answers.isEmpty()));

        // Recomputes from the real clock the rule this test expects. Friday, Saturday or Sunday
        // during hour 20 lets a minor play; any other time gives onFail 2 and starts no service.
        // Which branch runs depends on when the test runs.
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        boolean playTime = (day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY)
                && now.get(Calendar.HOUR_OF_DAY) == 20;
        // getNextStartedService gives null when nothing was started, which the else branch relies
        // on.
        Intent service = shadowOf(activity).getNextStartedService();
        // A minor who may play is still not stored as verified, so the gate will ask again.
        assertFalse(AntiAddictionController.getRealNameStatus(activity));
        if (playTime) {
            assertEquals("[onSuccess]", answers.toString());
            assertNull(form());
            // The expected notifi_time is 21:00:00 today. Calendar.getInstance keeps the current
            // milliseconds, so both sides are compared in whole seconds.
            Calendar nine = Calendar.getInstance();
            nine.set(Calendar.HOUR_OF_DAY, 21);
            nine.set(Calendar.MINUTE, 0);
            nine.set(Calendar.SECOND, 0);
            assertEquals(nine.getTimeInMillis() / 1000, service.getLongExtra("notifi_time", 0) / 1000);
        } else {
            assertEquals("[onFail[2]]", answers.toString());
            assertEquals("未在国家出版署下发通知规定时间内游戏", desc.getText().toString());
            assertNull(service);
        }
    }

    @Test
    public void aMinorsDayFollowsTheHolidaysAndMakeUpWorkdaysOfTheList() throws Exception {
        AntiAddictionController.init(activity, listener);
        // A Monday of the National Day holiday, then a make-up Saturday, both at 10:00.
        for (final Calendar day : new Calendar[]{new GregorianCalendar(2026, Calendar.OCTOBER, 5, 10, 0),
                new GregorianCalendar(2026, Calendar.OCTOBER, 10, 10, 0)}) {
            answers.clear();
            // CALLS_REAL_METHODS leaves every other Calendar method real and only makes
            // getInstance return a clone of the fixed day. The clone keeps callers from changing
            // day itself. Mockito's static mock applies only on this thread and only inside the
            // try, so the answer is awaited before the block closes.
            try (MockedStatic<Calendar> clock = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
                clock.when(Calendar::getInstance).thenAnswer(call -> day.clone());
                submit("李四", MINOR);
                assertTrue(await(() -> !answers.isEmpty()));
            }
            assertEquals("[onFail[2]]", answers.toString());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AntiAddictionController");
            // The controller's last log line shows which branch decided. The Monday expects a
            // different message from the Saturday, although both end in onFail 2.
            assertEquals(day.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? "当天能玩，但不在8：00-9：00" : "当天不能玩",
                    logs.get(logs.size() - 1).msg);
        }
    }

    @Test
    public void unreachableServerLetsTheBirthDateDecide() throws Exception {
        // With the server stopped, HttpUtils reports onFail. The birth date alone then decides:
        // ADULT passes and the status is saved.
        server.stop();
        AntiAddictionController.init(activity, listener);
        submit("张三", ADULT);
        assertTrue(await(() -> !answers.isEmpty()));
        assertEquals("[onSuccess]", answers.toString());
        assertNull(form());
        assertTrue(AntiAddictionController.getRealNameStatus(activity));
    }

    @Test
    public void serviceEndsTheGameAtNotifiTimeUnlessStoppedBefore() {
        AntiAddictionController.init(activity, listener);
        // notifi_time is 60 seconds ahead, so the service posts endGame about 60 000 ms later.
        Intent intent = new Intent().putExtra("notifi_time", System.currentTimeMillis() + 60_000);
        ServiceController<AntiAddcationServer> stopped = Robolectric.buildService(AntiAddcationServer.class, intent).create().startCommand(0, 1);
        AntiAddictionController.stopServer(activity);
        assertEquals(AntiAddcationServer.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // Destroying the first service removes its pending endGame, so idling past notifi_time
        // leaves the activity running.
        stopped.destroy();
        idle(61_000);
        assertFalse(activity.isFinishing());

        intent.putExtra("notifi_time", System.currentTimeMillis() + 60_000);
        ServiceController<AntiAddcationServer> running = Robolectric.buildService(AntiAddcationServer.class, intent).create().startCommand(0, 2);
        // At 55 seconds endGame has not run yet. By 61 seconds it has finished
        // AntiAddictionController's activity and stopped the service itself.
        idle(55_000);
        assertFalse(activity.isFinishing());
        idle(6_000);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(running.get()).isStoppedBySelf());
    }

    @Test
    @Config(qualifiers = "land")
    public void rightAgeTipShowsTheGameDescriptionAndCloses() {
        AntiAddictionController.init(activity, listener);
        View tip = activity.findViewById(R.id.ll_rightAge);
        assertEquals(View.GONE, tip.getVisibility());
        activity.findViewById(R.id.iv_RightAge).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertNotNull(findText(tip, "本游戏适合12岁以上的玩家进入。"));
        activity.findViewById(R.id.tv_close).performClick();
        assertEquals(View.GONE, tip.getVisibility());
    }
}
