package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Test helpers: the game's activity, the looper's clock and the app's meta-data. */
public class TestSupport {

    public static Activity startGame() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs what is due on the main looper after ms milliseconds of its clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for work of other threads, running the main looper, for 10 s at most. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        return done.getAsBoolean();
    }

    /** The shown view under root with this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A listener of the given type that hands each event, with its arguments, to events. */
    public static <T> T recorder(Class<T> type, Consumer<String> events) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            events.accept(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    public static Bundle metaData() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).applicationInfo.metaData;
    }
}
