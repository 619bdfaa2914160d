package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.api.ApiService;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.ui.MainActivity;
import com.yj.lh.web.AgentWebActivity;
import com.yj.lh.web.AgentWebActivityTest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

import rx.Observable;

/** Support for the me-tab tests: the session token, a collected article, the me tab, taps. */
final class Users {
    private Users() {
    }

    /** A reply that fails as with no network. */
    static final Observable<?> OFFLINE = Observable.error(new IOException("no network"));

    /** The network's answer to an API call: by its name and request (its first argument), given the server's reply. */
    interface Answer {
        Observable<?> to(String call, Object request, Observable<?> reply);
    }

    /** Runs body with the app's API calls answered by answer. */
    static void answering(Answer answer, Callable<?> body) throws Exception {
        ApiService real = RetrofitClient.getService();
        Field service = RetrofitClient.class.getDeclaredField("service");
        service.setAccessible(true);
        // Calls that do not return an Observable go to the real service unchanged. For the rest,
        // the real reply is built first and handed to answer, so an answer can pass it through
        // untouched. A call with no arguments gives a null request.
        service.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, m, a) -> m.getReturnType() != Observable.class ? m.invoke(real, a)
                        : answer.to(m.getName(), a == null ? null : a[0], (Observable<?>) m.invoke(real, a))));
        try {
            body.call();
        } finally {
            // Restored in finally, so a failing body does not leave the proxy in place for later
            // tests.
            service.set(null, real);
        }
    }

    /** Runs body with the API call named call failing as with no network. */
    static void offline(String call, Callable<?> body) throws Exception {
        // Only the named call fails; every other call gets the server's real reply.
        answering((name, request, reply) -> name.equals(call) ? OFFLINE : reply, body);
    }

    static String token() {
        return SPUtils.getInstance().getString("token");
    }

    /** Collects an article for the signed-in user. */
    static void collect(String articleId) {
        // Blocks until the server replies, so the article is collected before the caller goes on;
        // an error reply throws here.
        RetrofitClient.getService().getAttentArticles(Harness.params("token", token(), "collect_id", "1",
                "article_id", articleId)).toBlocking().single();
    }

    /** MainActivity with its me tab opened from the bottom bar. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the delayed main-thread work of setup run before the tab is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(main, R.id.main_rl_me);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** The daily sign-in event page, opened from the signed-in me tab of main. */
    static AgentWebActivity eventPage(MainActivity main) throws Exception {
        // The sign-in button is only pressed once the signed-in username shows.
        Harness.waitFor(() -> shown(main, R.id.iv_setting_username));
        click(main, R.id.iv_setting_signin);
        return Harness.next(AgentWebActivity.class);
    }

    /** Presses the page's button labelled label: its onclick, window.NAME.METHOD(), called on the web view's bridge. */
    static void press(AgentWebActivity web, String label) throws Exception {
        WebView view = AgentWebActivityTest.page(web);
        String page;
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            // The "\\A" delimiter makes the whole stream a single token, so this reads the full
            // page.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Matches only a no-argument onclick right before the label, e.g.
        // onclick="window.NAME.METHOD()">label<.
        Matcher button = Pattern.compile("onclick=\"window\\.(\\w+)\\.(\\w+)\\(\\)\">" + label + "<").matcher(page);
        if (!button.find()) {
            throw new AssertionError("no button " + label + " in " + page);
        }
        Object bridge = shadowOf(view).getJavascriptInterface(button.group(1));
        Method method = bridge.getClass().getMethod(button.group(2));
        // A real page can call only annotated methods, so pressing an unannotated one would pass
        // where the app would fail.
        if (!method.isAnnotationPresent(JavascriptInterface.class)) {
            throw new AssertionError(method + " is not open to page script");
        }
        method.invoke(bridge);
        // Runs the main-thread work the bridge method posted before the caller checks its effects.
        shadowOf(getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
