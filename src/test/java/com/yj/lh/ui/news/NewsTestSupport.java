package com.yj.lh.ui.news;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.adapter.TabPagerAdapter;
import com.yj.lh.ui.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the news tab: the main screen as a user first sees it, and finger input on a window. */
public final class NewsTestSupport {

    private NewsTestSupport() {
    }

    /** MainActivity as Splash starts it, once the home feed is shown and the start-up ad popup is closed. */
    public static MainActivity openMain() throws Exception {
        Harness.backend();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both conditions are awaited because the ad popup can appear after the feed. Closing it
        // too early would leave it open.
        Harness.waitFor(() -> Harness.texts(main.getWindow().getDecorView()).contains("稳定币的发展现状")
                && main.findViewById(R.id.main_rl_ggtc).getVisibility() == View.VISIBLE);
        // The popup is closed with at most three clicks, stopping as soon as it is hidden.
        for (int i = 0; i < 3 && main.findViewById(R.id.main_rl_ggtc).getVisibility() == View.VISIBLE; i++) {
            main.findViewById(R.id.main_img_gggb).performClick();
            shadowOf(getMainLooper()).idle();
        }
        // Starts from the splash, feed and popup are dropped, so started() in a test sees only
        // what its own taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The news tab's page fragment at a pager position. */
    public static Fragment page(MainActivity main, int position) {
        NewsFragment news = (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("NEWS_FRAGMENT");
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        return ((TabPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The shown view under root whose text is text. */
    public static View withText(View root, String text) {
        // contentEquals also matches styled text. Views that are not shown, such as those on other
        // pager pages, never match. The search is depth-first and returns the first hit in child
        // order.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap on the middle of the view, 1 s on (past the double-tap timeout and running scrolls). */
    public static void tap(Activity a, View target) {
        settle(a);
        float[] c = centre(target);
        touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(a, MotionEvent.ACTION_UP, c[0], c[1]);
        shadowOf(getMainLooper()).idle();
    }

    /** A finger pulling from the middle of the view by dy pixels (down > 0 refreshes, up < 0 loads more), 1 s on. */
    public static void pull(Activity a, View target, float dy) {
        settle(a);
        float[] c = centre(target);
        // A zero hold makes this a drag rather than a long press.
        move(a, c[0], c[1], c[0], c[1] + dy, 0);
    }

    /** A finger pressing at (x, y) for holdMs, moving to (toX, toY) and lifting. */
    public static void move(Activity a, float x, float y, float toX, float toY, int holdMs) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        // The move happens in ten equal steps 20 ms apart. For example, dy 400 moves 40 px a step
        // over 200 ms.
        for (int i = 1; i <= 10; i++) {
            touch(a, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(a, MotionEvent.ACTION_UP, toX, toY);
        // The 600 ms after the lift let a fling, refresh or load-more animation run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Lets 1 s pass and draws frames (Robolectric draws none itself), so running scrolls come to an end. */
    public static void settle(Activity a) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = a.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Drawing calls computeScroll on the views, which is what moves their scrollers forward.
        root.draw(canvas);
        root.draw(canvas);
        shadowOf(getMainLooper()).idle();
    }

    public static float[] centre(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // These are window coordinates, which match the decor view that receives the events.
        return new float[]{xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f};
    }

    private static void touch(Activity a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        a.getWindow().getDecorView().dispatchTouchEvent(e);
        // Each event is recycled after dispatch and must not be touched again.
        e.recycle();
    }
}
