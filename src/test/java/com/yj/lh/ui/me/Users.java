package com.yj.lh.ui.me;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.yj.lh.Harness;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.ui.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Support for the me-tab tests: the session token, a collected article, the me tab, taps. */
final class Users {
    private Users() {
    }

    static String token() {
        return SPUtils.getInstance().getString("token");
    }

    /** Collects an article for the signed-in user. */
    static void collect(String articleId) {
        RetrofitClient.getService().getAttentArticles(Harness.params("token", token(), "collect_id", "1",
                "article_id", articleId)).toBlocking().single();
    }

    /** MainActivity with its me tab opened from the bottom bar. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(main, R.id.main_rl_me);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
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
