package com.yanzhenjie.permission.runtime.setting;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.Setting;

/**
 * Serves as the PermissionActivity listener. The activity's result callback onRequestCallback() is forwarded to
 * the Setting.Action callback stored in mComeback.
 */
public class RuntimeSettingRequest implements PermissionActivity.RequestListener, Setting {

    /**
     * A single executor shared by every request; onRequestCallback posts through it.
     */
    private static final com.yanzhenjie.permission.util.MainExecutor EXECUTOR = new com.yanzhenjie.permission.util.MainExecutor();

    private com.yanzhenjie.permission.source.Source mSource;
    /**
     * Stays null until onComeback is called; a result that arrives while it is null calls nothing.
     */
    private Setting.Action mComeback;

    public RuntimeSettingRequest(com.yanzhenjie.permission.source.Source source) {
        this.mSource = source;
    }

    /**
     * Set callback for request permission result.
     *
     * @param callback {@link Setting.Action}.
     */
    @Override
    public Setting onComeback(Setting.Action callback) {
        this.mComeback = callback;
        return this;
    }

    /**
     * Execution request.
     */
    @Override
    public void start() {
        // This object is passed as the listener, so set the callback with onComeback(Setting.Action) before calling
        // start(), or the result is dropped.
        PermissionActivity.permissionSetting(this.mSource.getContext(), this);
    }

    /**
     * Callback request permission result, posted with a short delay.
     */
    @Override
    public void onRequestCallback() {
        // The callback runs 100 ms later, and only if one was set.
        EXECUTOR.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mComeback is read when the task runs, not when it is posted, so a callback set
                // within the 100 ms is still called.
                if (mComeback != null) mComeback.onAction();
            }
        }, 100L);
    }

    @Override
    public void execute() {
        start();
    }

    /**
     * The request code is not used; both execute overloads only call start().
     */
    @Override
    public void execute(int requestCode) {
        start();
    }

    @Override
    public void cancel() {
    }
}
