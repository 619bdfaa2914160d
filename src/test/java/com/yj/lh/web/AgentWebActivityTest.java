/*
 * Robolectric test of the web page screen reached from the splash ad. Tapping the splash image
 * opens AgentWebActivity with the backend's page URL, and the splash finishes. The title the page
 * reports through the WebChromeClient becomes the header title. The back button first steps back
 * through the WebView's history, then finishes the screen and starts MainActivity. Shadow WebView
 * calls take the place of page loading, titles and history.
 */
package com.yj.lh.web;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.ui.me.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgentWebActivityTest {

    @Test
    public void splashAdPageWithTitleAndHistoryGoesOnToMain() throws Exception {
        // The backend's base URL is what the loaded page URL is checked against.
        String base = Harness.backend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Harness.waitFor(() -> splash.findViewById(R.id.splash_text).getVisibility() == View.VISIBLE);
        assertTrue(splash.findViewById(R.id.splash_img).performClick());
        AgentWebActivity web = Harness.next(AgentWebActivity.class);
        // Three seconds let the splash's delayed work run; the splash finishes without starting
        // anything more.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the page goes on to main

        WebView page = page(web);
        assertEquals(base + "html.php?id=1", shadowOf(page).getLastLoadedUrl());
        // The title goes through the chrome client that the activity set on the page.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "比特币减半");
        assertEquals("比特币减半", ((TextView) web.findViewById(R.id.tv_head_title)).getText().toString());
        shadowOf(page).pushEntryToHistory(base + "html.php?id=1"); // the page's history: the page, a link in it
        shadowOf(page).pushEntryToHistory(base + "html.php?id=2");
        web.findViewById(R.id.tv_head_back).performClick();
        shadowOf(getMainLooper()).idle();
        // With two history entries, back calls goBack on the WebView and the screen stays open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.tv_head_back).performClick();
        shadowOf(getMainLooper()).idle();
        // The next back press finishes the screen and opens MainActivity, because the splash did
        // not start it.
        assertTrue(web.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page's web view, which AgentWebActivity adds in code. */
    public static WebView page(AgentWebActivity web) {
        // The WebView is the first child of agent_ll_web.
        return (WebView) ((ViewGroup) web.findViewById(R.id.agent_ll_web)).getChildAt(0);
    }
}
