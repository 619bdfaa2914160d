package com.yj.lh;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.Request;
import com.yj.lh.api.ApiService;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.me.login.LoginBean;
import com.yj.lh.server.BackendStub;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Test support: one backend stand-in per JVM, the API base URL pointed at it, signed requests, fresh accounts, looper helpers. */
public final class Harness {

    /**
     * Static helpers only.
     */
    private Harness() {
    }

    /** Starts the stand-in once and points the app's base-URL settings (API, article pages) at it. */
    public static synchronized String backend() {
        // The property doubles as the started flag, so later calls return the same URL. Inside
        // unreachable they return the refused address.
        if (System.getProperty("api.base.url") == null) {
            String url = BackendStub.start().baseUrl();
            // The article URL is set first, so a set api.base.url means both are set.
            System.setProperty("article.base.url", url);
            System.setProperty("api.base.url", url);
        }
        return System.getProperty("api.base.url");
    }

    /** A request map of the pairs (key, value, key, value, ...), signed as the app signs it. */
    public static HashMap<String, String> params(String... pairs) {
        // Pairs go in order, and a repeated key keeps its last value. An odd count throws on the
        // missing value.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        // The common parameters and the signature go on as the app puts them on its own requests.
        RetrofitClient.addCommonParams(map);
        return map;
    }

    /** An 11-digit phone number no account has; counted in a system property, so unique across the JVM. */
    public static String phone() {
        // Locking the shared Properties object makes the read, increment and write one step across
        // threads.
        synchronized (System.getProperties()) {
            int n = Integer.getInteger("harness.phones", 0) + 1;
            System.setProperty("harness.phones", String.valueOf(n));
            // Example: n = 1 gives 15900000001. Past 9,999,999 the number has 12 digits.
            return "1590" + String.format("%07d", n);
        }
    }

    /** A new SMS code for phone (the stand-in answers it in pcode). */
    public static String smsCode(String phone) {
        backend();
        // single() blocks until the reply and fails unless there is exactly one item.
        return RetrofitClient.getService().sendSms(params("phone", phone)).toBlocking().single().getPcode();
    }

    /** Registers phone through the app's API with password 123456; the app stays signed out. */
    public static LoginBean register(String phone) {
        String code = smsCode(phone);
        // The account is left signed out: the reply is returned, and nothing is stored.
        return RetrofitClient.getService().register(params("regtype", "mobile", "phone", phone, "code", code,
                "password", "123456", "device", "")).toBlocking().single();
    }

    /** A fresh account the app is signed in with; returns its phone. */
    public static String signIn() {
        String phone = phone();
        register(phone);
        login(phone, "123456");
        return phone;
    }

    /** Logs in through the app's own login call and keeps the session as the login screen does. */
    public static void login(String phone, String password) {
        backend();
        LoginBean loginResult = RetrofitClient.getService().login(params("loginType", "password", "phone", phone,
                "password", password, "device", "")).toBlocking().single();
        // 200 means success. Anything else fails with the server's message.
        if (loginResult.getCode() != 200) {
            throw new AssertionError("login " + phone + ": " + loginResult.getMsg());
        }
        // true commits each value at once, so the app sees the session on its next read.
        SPUtils.getInstance().put("user_id", loginResult.getUid(), true);
        SPUtils.getInstance().put("token", loginResult.getToken(), true);
        SPUtils.getInstance().put("short_url", loginResult.getShort_url(), true);
    }

    /** Runs body with the API server out of reach (connection refused), then points the app back at the stand-in. */
    public static void unreachable(Callable<?> body) throws Exception {
        String api = backend();
        // The static field holding the app's ApiService, reached by reflection.
        Field service = RetrofitClient.class.getDeclaredField("service");
        service.setAccessible(true);
        try {
            // Cleared before and after the body, so the service in use is never one made for the
            // other address.
            service.set(null, null);
            System.setProperty("api.base.url", "http://127.0.0.1:1/interface/");
            body.call();
        } finally {
            System.setProperty("api.base.url", api);
            service.set(null, null);
        }
    }

    /** Runs body, then waits until every API request that the app made meanwhile has ended: its reply handled, or dropped. */
    public static <T> T answered(Callable<T> body) throws Exception {
        // The real service is taken before the proxy replaces it, so the proxy forwards to the
        // real one.
        ApiService real = RetrofitClient.getService();
        Field service = RetrofitClient.class.getDeclaredField("service");
        service.setAccessible(true);
        ThreadLocal<Boolean> asking = new ThreadLocal<>();
        // The proxy marks, per thread, that an API call just returned an Observable. The hook
        // below reads the mark on the same thread.
        service.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class}, (proxy, m, a) -> {
            Object reply = m.invoke(real, a);
            asking.set(reply instanceof Observable);
            return reply;
        }));
        // the app subscribes right after asking; that subscription ends once the reply has been handled, or when the
        // app drops the request, even before it was sent (then nothing upstream of subscribeOn hears of it)
        List<Subscription> requests = new CopyOnWriteArrayList<>();
        // Any earlier hook is kept, chained, and put back in finally.
        Func1<Subscription, Subscription> returned = RxJavaHooks.getOnObservableReturn();
        RxJavaHooks.setOnObservableReturn(s -> {
            // Only the first subscription after an API call on this thread is counted, and the
            // mark is cleared. Other subscriptions pass through untracked.
            if (Boolean.TRUE.equals(asking.get())) {
                asking.remove();
                requests.add(s);
            }
            return returned == null ? s : returned.call(s);
        });
        try {
            T result = body.call();
            // An unsubscribed request has ended, handled or dropped. An empty list passes at once.
            waitFor(() -> requests.stream().allMatch(Subscription::isUnsubscribed));
            // One more idle, so main-thread work posted by the last reply runs before returning.
            shadowOf(getMainLooper()).idle();
            return result;
        } finally {
            RxJavaHooks.setOnObservableReturn(returned);
            // Puts back the real service, not null, so no new one is built.
            service.set(null, real);
        }
    }

    /** True when no image under v that is shown is still on its way (Glide keeps an image view's request in its tag). */
    public static boolean imagesShown(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!imagesShown(((ViewGroup) v).getChildAt(i))) {
                    return false;
                }
            }
        }
        // Hidden views do not count, so a load meant for an off-screen view cannot hold this up.
        return !(v.isShown() && v.getTag() instanceof Request && ((Request) v.getTag()).isRunning());
    }

    /** A slow network: requests wait until the returned latch is counted down, on the threads added to held. */
    public static CountDownLatch slowNetwork(List<Thread> held) {
        CountDownLatch slow = new CountDownLatch(1);
        // Every io task gets its own thread that waits on the latch. This scheduler stays in place
        // after the latch opens; tasks then run at once.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(task -> {
            Thread t = new Thread(() -> {
                try {
                    slow.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                task.run();
            });
            // Added before start, so the caller can join every thread made.
            held.add(t);
            t.start();
        }));
        return slow;
    }

    /** Runs the main looper until the condition holds (replies arrive on Schedulers.io()); fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs posted main-thread work before each check, so replies delivered from io threads
            // get handled.
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Gives the io threads time to progress between checks.
            Thread.sleep(10);
        }
    }

    /** The Intent of the activity the app last asked for, checked to be of type. */
    public static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start is seen
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Having asked for nothing fails too; intent is then null in the message.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    /** Starts the activity that the app last asked for, as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        // setup() runs create, start and resume on the intent the app asked with.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The text of the TextView id in activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown under a view, one string (for assertions on what a user sees). */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only shown views count, so hidden ones leave nothing.
        if (v instanceof TextView && v.isShown()) {
            // Each text ends with a newline. Example: "Home\nNews\n".
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
