package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.ui.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Support for the me-tab tests: fresh accounts, signed requests, the me tab, taps. */
final class Users {
    private static final AtomicInteger COUNT = new AtomicInteger((int) (System.nanoTime() % 1000) * 1000);

    private Users() {
    }

    /**
     * The backend, and clicks on: ButterKnife drops clicks until a re-enable it posts has run, which a
     * test that ended right after a click never runs (the looper is reset between tests).
     */
    static void setUp() throws Exception {
        Harness.backend();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A request map of the pairs, signed as the app signs it. */
    static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        RetrofitClient.addCommonParams(map);
        return map;
    }

    static String phone() {
        return "1590" + String.format("%07d", COUNT.incrementAndGet());
    }

    /** A new SMS code for phone (the stand-in answers it in pcode). */
    static String smsCode(String phone) {
        return RetrofitClient.getService().sendSms(params("phone", phone)).toBlocking().single().getPcode();
    }

    /** A fresh account, password 123456; the app stays signed out. */
    static LoginBean register(String phone) {
        return RetrofitClient.getService().register(params("regtype", "mobile", "phone", phone, "code", smsCode(phone),
                "password", "123456", "device", "")).toBlocking().single();
    }

    /** A fresh account the app is signed in with; returns its phone. */
    static String signIn() {
        String phone = phone();
        register(phone);
        Harness.login(phone, "123456");
        return phone;
    }

    static String token() {
        return SPUtils.getInstance().getString("token");
    }

    /** Collects an article for the signed-in user. */
    static void collect(String articleId) {
        RetrofitClient.getService().getAttentArticles(params("token", token(), "collect_id", "1", "article_id", articleId))
                .toBlocking().single();
    }

    /** MainActivity with its me tab opened from the bottom bar. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(main, R.id.main_rl_me);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** The Intent of the activity the app last asked for, checked to be of type. */
    static Intent next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
