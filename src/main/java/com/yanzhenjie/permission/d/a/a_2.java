package com.yanzhenjie.permission.d.a;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.g;

/**
 * Serves as the PermissionActivity listener. The activity's result callback a() is forwarded to
 * the g.a_2 callback stored in c.
 */
public class a_2 implements PermissionActivity.a_2, g {

    private static final com.yanzhenjie.permission.f.a_2 a = new com.yanzhenjie.permission.f.a_2();

    private com.yanzhenjie.permission.e.b b;
    private g.a_2 c;

    public a_2(com.yanzhenjie.permission.e.b source) {
        this.b = source;
    }

    /**
     * Set callback for request permission result.
     *
     * @param callback {@link g.a_2}.
     */
    @Override
    public g a(g.a_2 callback) {
        this.c = callback;
        return this;
    }

    /**
     * Execution request.
     */
    @Override
    public void b() {
        // This object is passed as the listener, so set the callback with a(g.a_2) before calling
        // b(), or the result is dropped.
        PermissionActivity.a(this.b.a(), this);
    }

    /**
     * Callback request permission result, posted with a short delay.
     */
    @Override
    public void a() {
        // The callback runs 100 ms later, and only if one was set.
        a.a(new Runnable() {
            @Override
            public void run() {
                if (c != null) c.a();
            }
        }, 100L);
    }
}
