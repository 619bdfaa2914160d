/*
 * Broadcasts the intent the push library sends when a notification is opened, and checks which
 * screen each JSON payload leads to. setUp starts the backend, grants storage and camera
 * permissions, and stores the running version under "appversion" so the splash takes the
 * returning-user path. appOnTop sets the process list the ActivityManager reports, and the tests
 * expect nothing to start while the app is in the foreground. main builds MainActivity directly
 * with push extras, the way the splash hands them on. Targets that need a token are tried logged
 * out first and then after Harness.login.
 */
package com.yj.lh.receiver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.app.BaseApplication;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.me.SplashActivity;
import com.yj.lh.ui.news.NewsDetailsActivity;
import com.yj.lh.web.AgentWebActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * The Robolectric application, fetched again in setUp before each test; its shadow records
     * started activities and granted permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        Harness.backend();
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the started-activity queue the tests read holds the screens under
        // test rather than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SPUtils.getInstance().put("appversion", BaseApplication.getVersionName()); // the app has run before
    }

    @Test
    public void openedNotificationLeadsThroughTheSplashToThePageWithToken() throws Exception {
        // Logged in first, so the page that needs the token gets it; the token is read back from
        // SPUtils at the end.
        Harness.login("13800000003", "123456");
        // Cached importance, so the receiver is expected to go through the splash rather than
        // start nothing.
        appOnTop(false);
        String url = Harness.backend() + "html.php?id=4";
        // The payload is a JSON string under the push extra; isNeedToken is the string "true", not
        // a JSON boolean.
        app.sendBroadcast(opened("{\"ymUrl\":\"" + url + "\",\"isNeedToken\":\"true\"}"));
        shadowOf(getMainLooper()).idle();
        SplashActivity splash = Harness.next(SplashActivity.class);
        // Three seconds of looper time lets the splash countdown run out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Harness.waitFor(() -> Harness.imagesShown(splash.getWindow().getDecorView())); // its ad
        Harness.answered(() -> Harness.next(MainActivity.class));
        Intent page = Harness.started(AgentWebActivity.class);
        // The token is joined with & because the URL already carries a query: html.php?id=4
        // becomes html.php?id=4&token=<stored token>.
        assertEquals(url + "&token=" + SPUtils.getInstance().getString("token"), page.getStringExtra("h5_url"));
    }

    @Test
    public void deepLinks() throws Exception {
        // the app on top: opening the notification starts nothing
        appOnTop(true);
        // The payload names a news id and an activity, yet with the process in the foreground no
        // activity may be started.
        app.sendBroadcast(opened("{\"newsid\":\"2\",\"activity\":\"x\"}"));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // logged out: the page that needs the token and the messages stay closed
        main("ymUrl", Harness.backend() + "html.php?id=4", "isNeedToken", "true");
        // Both logged-out calls are checked by one empty queue, since either start would have been
        // recorded.
        main("activity", "com.yj.lh.ui.me.MsgActivity");
        assertNull(shadowOf(app).getNextStartedActivity());

        // The push key newsid arrives on NewsDetailsActivity as the extra news_id.
        main("activity", "com.yj.lh.ui.news.NewsDetailsActivity", "newsid", "2");
        assertEquals("2", Harness.started(NewsDetailsActivity.class).getStringExtra("news_id"));
        // With isNeedToken "false" the URL is handed on unchanged, with no token added.
        main("ymUrl", Harness.backend() + "app.php", "isNeedToken", "false");
        assertEquals(Harness.backend() + "app.php", Harness.started(AgentWebActivity.class).getStringExtra("h5_url"));
        MainActivity main = main("activity", "com.yj.lh.ui.MainActivity");
        // One second lets MainActivity's posted work switch to the flash tab before its visibility
        // is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.chatFragment.isHidden()); // the flash tab

        Harness.login("13800000003", "123456");
        // Once logged in, the messages screen must be among the started activities.
        Harness.answered(() -> main("activity", "com.yj.lh.ui.me.MsgActivity"));
        Harness.started(com.yj.lh.ui.me.MsgActivity.class);
    }

    /**
     * The intent as the push library broadcasts it on a tap: its action, the app package as
     * category, notification id 7 and the JSON payload under the extra key.
     */
    private static Intent opened(String extra) {
        return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.yj.lh")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7).putExtra("cn.jpush.android.EXTRA", extra);
    }

    /**
     * Replaces the processes the ActivityManager shadow reports with a single entry for this
     * package, at foreground or cached importance.
     */
    private void appOnTop(boolean onTop) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = onTop ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /** MainActivity as the splash starts it, with the push extras (created only: one shown news tab per test). */
    private static MainActivity main(String... extras) {
        Intent intent = new Intent();
        // Extras come as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).create().get();
    }
}
