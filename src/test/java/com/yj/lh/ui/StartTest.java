/*
 * Runs the launch path from the splash to MainActivity against the local backend, and checks that
 * an ad reply arriving after the splash is gone leaves no trace in the log. The first test lets
 * the three-second countdown run, then waits until the home feed shows a seeded article next to
 * the column tabs. The second holds the network threads on a latch until the splash is destroyed,
 * then releases and joins them and drains the looper before reading the log.
 */
package com.yj.lh.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.yj.lh.Harness;
import com.yj.lh.ui.me.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToMainWithTheSeededArticles() throws Exception {
        Harness.backend();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        final MainActivity main = Harness.answered(() -> { // the main screen's columns, ad and home feed
            MainActivity opened = Harness.next(MainActivity.class);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return opened;
        });
        Harness.waitFor(() -> Harness.texts(main.getWindow().getDecorView()).contains("稳定币的发展现状"));
        String screen = Harness.texts(main.getWindow().getDecorView());
        // The screen text is the failure message, so a miss shows what was on screen.
        assertTrue(screen, screen.contains("最新") && screen.contains("行业"));
    }

    @Test
    public void anAdReplyAfterTheSplashHasGoneIsDropped() throws Exception {
        Harness.backend();
        List<Thread> held = new ArrayList<>();
        // held collects the waiting threads, so they can be joined once the latch is released.
        CountDownLatch slow = Harness.slowNetwork(held); // the ad comes after the countdown
        try {
            ActivityController<SplashActivity> splash =
                    Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(splash.get().isFinishing());
            // Destroyed before the reply is released, so the reply finds the splash already gone.
            splash.pause().stop().destroy();
            slow.countDown();
            for (Thread t : held) {
                t.join();
            }
            shadowOf(getMainLooper()).idle();
        } finally {
            // Resets the RxJava hooks in finally, so later tests run on the normal schedulers even
            // if this one fails.
            RxJavaHooks.reset();
        }
        // No entry under the tag qwe may mention 首页广告 once the splash is gone.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("qwe")) {
            assertFalse(item.msg, item.msg.contains("首页广告"));
        }
    }
}
