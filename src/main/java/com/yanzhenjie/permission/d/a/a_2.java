package com.yanzhenjie.permission.d.a;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.Setting;

/**
 * Serves as the PermissionActivity listener. The activity's result callback a() is forwarded to
 * the g.a_2 callback stored in c.
 */
public class a_2 implements PermissionActivity.RequestListener, Setting {

    private static final com.yanzhenjie.permission.util.MainExecutor a = new com.yanzhenjie.permission.util.MainExecutor();

    private com.yanzhenjie.permission.source.Source b;
    private Setting.Action c;

    public a_2(com.yanzhenjie.permission.source.Source source) {
        this.b = source;
    }

    /**
     * Set callback for request permission result.
     *
     * @param callback {@link g.a_2}.
     */
    @Override
    public Setting onComeback(Setting.Action callback) {
        this.c = callback;
        return this;
    }

    /**
     * Execution request.
     */
    @Override
    public void start() {
        // This object is passed as the listener, so set the callback with a(g.a_2) before calling
        // b(), or the result is dropped.
        PermissionActivity.permissionSetting(this.b.getContext(), this);
    }

    /**
     * Callback request permission result, posted with a short delay.
     */
    @Override
    public void onRequestCallback() {
        // The callback runs 100 ms later, and only if one was set.
        a.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (c != null) c.onAction();
            }
        }, 100L);
    }

    @Override
    public void execute() {
        start();
    }

    @Override
    public void execute(int requestCode) {
        start();
    }

    @Override
    public void cancel() {
    }
}
