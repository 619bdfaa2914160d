/*
 * Exercises MainActivity's start-up against the local backend: the splash with its skip label, the
 * ad windows stacked in one overlay, the update window driven by version settings, the news column
 * tabs rebuilt from stored categories, and the double back press to exit. Tests set
 * backend.app.version and backend.app.require_update as JVM system properties before the activity
 * is built, and the @After hook clears them so later tests see the backend's defaults. click
 * asserts that a view handled the tap and then drains the main looper, so each assertion sees the
 * result. The rotation test holds a reply on a TestScheduler until the old screen is gone.
 */
package com.yj.lh.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.bean.news.CategoryEntity;
import com.yj.lh.receiver.LocalBroadcastHelper;
import com.yj.lh.ui.me.SplashActivity;
import com.yj.lh.util.NameValuePair;
import com.yj.lh.util.RxBus;
import com.yj.lh.web.AgentWebActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void releasedVersion() {
        System.clearProperty("backend.app.version");
        System.clearProperty("backend.app.require_update");
    }

    @Test
    public void splashAdSkipThenAdWindowsThenBackTwice() throws Exception {
        String base = Harness.backend();
        // ACTION_MAIN, as the launcher starts it; setup runs create through resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        TextView skip = splash.findViewById(R.id.splash_text);
        Harness.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // Only the prefix 跳过 and a space is checked; what follows it is not.
        assertTrue(skip.getText().toString().startsWith("跳过 "));
        click(skip);
        // Half a second of looper time lets the skip start MainActivity and finish the splash.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = Harness.next(MainActivity.class);
        assertTrue(splash.isFinishing());

        // main_rl_ggtc is the overlay holding the windows: tapping main_img_ggtp opens a window's
        // page and tapping main_img_gggb closes that window.
        Harness.waitFor(() -> main.findViewById(R.id.main_rl_ggtc).getVisibility() == View.VISIBLE);
        // The first window opens page id=6; closing it brings up the next, whose picture opens
        // id=7; closing that one hides the overlay.
        click(main.findViewById(R.id.main_img_ggtp));
        assertEquals(base + "html.php?id=6", page());
        click(main.findViewById(R.id.main_img_gggb));
        click(main.findViewById(R.id.main_img_ggtp));
        assertEquals(base + "html.php?id=7", page());
        click(main.findViewById(R.id.main_img_gggb));
        assertEquals(View.GONE, main.findViewById(R.id.main_rl_ggtc).getVisibility());

        // The first back press only shows the toast; the second one finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void upToDateThoughTheReleaseIsForcedEveryWindowCanBeClosed() throws Exception {
        // Forced flag set but the version left at the default, so the app is up to date: two
        // windows, each with its close button.
        System.setProperty("backend.app.require_update", "1");
        MainActivity main = main();
        click(main.findViewById(R.id.main_img_gggb));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_img_gggb).getVisibility());
        click(main.findViewById(R.id.main_img_gggb));
        assertEquals(View.GONE, main.findViewById(R.id.main_rl_ggtc).getVisibility());
    }

    @Test
    public void newerVersionQueuesTheUpdateAfterTheAlwaysShownWindow() throws Exception {
        String base = Harness.backend();
        // Even with lastggid at 2 the first window still shows, and the update window only comes
        // after it is closed.
        SPUtils.getInstance().put("lastggid", 2); // both windows seen before
        // A newer version without the forced flag, so the update window keeps its close button.
        System.setProperty("backend.app.version", "1.0.1");
        MainActivity main = main();
        click(main.findViewById(R.id.main_img_ggtp));
        assertEquals(base + "html.php?id=6", page());
        click(main.findViewById(R.id.main_img_gggb));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_img_gggb).getVisibility());
        click(main.findViewById(R.id.main_img_ggtp));
        // The update picture starts an ACTION_VIEW intent on the APK URL instead of an in-app
        // page.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(base + "download/lh.apk", download.getDataString());
        click(main.findViewById(R.id.main_img_gggb));
        assertEquals(View.GONE, main.findViewById(R.id.main_rl_ggtc).getVisibility());
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        // Newer and forced: the close button is gone from the start, so the window can only lead
        // to the download.
        System.setProperty("backend.app.version", "1.0.1");
        System.setProperty("backend.app.require_update", "1");
        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.main_img_gggb).getVisibility());
        Harness.waitFor(() -> Harness.imagesShown(main.getWindow().getDecorView()));
        click(main.findViewById(R.id.main_img_ggtp));
        assertEquals(Harness.backend() + "download/lh.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void renamedColumnsAndARotationRebuildTheTabsOnce() throws Exception {
        Harness.backend();
        // Pairs of column name and id; the tabs expected below keep three of these names, drop 旧栏目
        // and add 观点, so they follow the backend's columns rather than the stored rows alone.
        String[] stored = {"最新", "news", "行业", "5", "技术", "6", "旧栏目", "8"};
        for (int i = 0; i < stored.length; i += 2) {
            // i / 2 numbers the pairs 0, 1, 2 and 3.
            new CategoryEntity(null, stored[i], stored[i + 1], i / 2, true).save();
        }
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each tab text followed by a newline, in the form Harness.texts returns.
        String tabs = "最新\n行业\n技术\n观点\n";
        Harness.waitFor(() -> tabs.equals(Harness.texts(screen.get().findViewById(R.id.magic_indicator))));
        // The market tab's sort control must be enabled before a request is held back.
        click(screen.get().findViewById(R.id.main_rl_market));
        MainActivity first = screen.get();
        View sort = first.findViewById(R.id.hq_btll_mcsz);
        Harness.waitFor(sort::isEnabled);
        TestScheduler slowNetwork = new TestScheduler();
        // From here RxJava's IO work goes to slowNetwork, which runs nothing until triggerActions,
        // so the sort request stays pending across the rotation.
        RxJavaHooks.setOnIOScheduler(scheduler -> slowNetwork);
        // An exception that reaches this thread's handler becomes a test failure.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e); // a late reply's crash on the looper
        });
        try {
            click(sort); // a quote request still in flight when the screen rotates
            // recreate destroys the first activity and builds a new one, as a rotation does.
            MainActivity again = screen.recreate().get();
            assertTrue(again != first);
            // The destroyed screen's messageReceiver must no longer be registered with the helper.
            assertFalse(registered().containsKey(field(MainActivity.class, "messageReceiver").get(first)));
            // Each poll releases the held work; the new screen's sort control must come back
            // enabled without any crash.
            Harness.waitFor(() -> {
                slowNetwork.triggerActions();
                return again.findViewById(R.id.hq_btll_mcsz).isEnabled();
            });
        } finally {
            // Undone in finally, so a failure leaves neither the test scheduler nor the throwing
            // handler for later tests.
            RxJavaHooks.setOnIOScheduler(null);
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        click(screen.get().findViewById(R.id.main_rl_news));
        // A DbRefresh event must not rebuild the tabs a second time: their texts stay exactly as
        // before.
        RxBus.getInstance().post(new NameValuePair("DbRefresh", ""));
        shadowOf(getMainLooper()).idle();
        assertEquals(tabs, Harness.texts(screen.get().findViewById(R.id.magic_indicator)));
        RxBus.getInstance().post(new NameValuePair("ymactivity", "main")); // a web page's way back to the flash tab
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.get().chatFragment.isVisible());
    }

    /** MainActivity as the splash starts it, once the ad windows are up. */
    private static MainActivity main() throws Exception {
        Harness.backend();
        MainActivity main = Harness.answered(() -> Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get());
        Harness.waitFor(() -> main.findViewById(R.id.main_rl_ggtc).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The receivers the app's in-process broadcast helper holds. */
    private static Map<?, ?> registered() throws Exception {
        // Reads the private receiverFilters map by reflection; its keys are the registered
        // receivers.
        return (Map<?, ?>) field(LocalBroadcastHelper.class, "receiverFilters")
                .get(LocalBroadcastHelper.getInstance(RuntimeEnvironment.getApplication()));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Lets private fields be read; each call looks the field up again.
        field.setAccessible(true);
        return field;
    }

    private static void click(View view) {
        // Fails when the view has no click handling, then drains the looper so posted work runs
        // before the next check.
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    private static String page() {
        // The h5_url extra of the next started AgentWebActivity, that is the page an ad window
        // opened.
        return Harness.started(AgentWebActivity.class).getStringExtra("h5_url");
    }
}
