/*
 * Stand-in helper shared by the ad SDK stand-ins (TopOn and Xiaomi MIMO), part of no SDK: loads
 * answer later on the main looper, and a shown ad is a plain solid box with the word 广告 and one
 * button that removes it.
 */
package adstub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdBox {
    public static final int NO_AD_CODE = 204;
    public static final String NO_AD_MESSAGE = "no ad for an empty id";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Answers a load on the main looper, later: loaded for a non-empty id, failed for an empty one. */
    public static void answerLoad(final String id, final Runnable loaded, final Runnable failed) {
        MAIN.post(() -> (TextUtils.isEmpty(id) ? failed : loaded).run());
    }

    /** Shows the ad in its own container, in place of what was there. */
    public static void render(ViewGroup container, String button, Runnable onClose) {
        container.removeAllViews();
        add(container, button, onClose);
    }

    /** Shows the ad over the whole activity. */
    public static void cover(Activity activity, String button, Runnable onClose) {
        add((ViewGroup) activity.findViewById(android.R.id.content), button, onClose);
    }

    private static void add(final ViewGroup parent, String button, final Runnable onClose) {
        final LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.rgb(21, 101, 192));
        TextView word = new TextView(parent.getContext());
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        Button close = new Button(parent.getContext());
        close.setText(button);
        close.setOnClickListener(v -> {
            parent.removeView(box);
            onClose.run();
        });
        box.addView(word);
        box.addView(close);
        parent.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
