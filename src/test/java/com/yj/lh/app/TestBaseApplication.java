package com.yj.lh.app;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.yj.lh.util.RxBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * The app under test (Robolectric uses Test + the manifest's application class). All tests share one process, so
 * before each test it drops what earlier tests left in process-wide state: their screens' RxBus subscriptions and
 * EventBus registrations (screens are not destroyed when a test ends, so an earlier test's me tab would reload on
 * a later test's events), Glide (an image load whose reply was dropped with an earlier test's main looper would hold
 * every later load of the same image), and ButterKnife's click debounce, which stays off when a test ends right
 * after a click.
 */
public class TestBaseApplication extends BaseApplication implements TestLifecycleApplication {

    /**
     * Runs before every test. The previous test's screens still hold the old objects, so each
     * shared object is replaced or dropped here rather than reused.
     */
    @Override
    public void beforeTest(Method method) {
        try {
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            // Earlier subscribers stay on the replaced subject, so later posts no longer reach
            // them.
            bus.set(RxBus.getInstance(), new SerializedSubject<>(PublishSubject.create()));
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // This is a static flag, hence the null target. Setting it to true lets the next click
            // through.
            enabled.setBoolean(null, true);
            Field events = EventBus.class.getDeclaredField("defaultInstance");
            events.setAccessible(true);
            // With the static singleton nulled, the next EventBus.getDefault() builds a fresh bus
            // with no registrations.
            events.set(null, null);
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            // With the static singleton nulled, the next Glide.get() builds a fresh instance with
            // no pending loads.
            glide.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If a library renames one of these fields, every test fails here instead of silently
            // sharing state.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
