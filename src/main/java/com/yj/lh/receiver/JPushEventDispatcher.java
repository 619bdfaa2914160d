/*
 * Logs the outcome of each kind of JPush operation: tag set, tag check, alias and mobile number.
 * Each result becomes one info line with its sequence number, which ties it to the request that
 * produced it, and its error code. The class keeps no state beyond one lazily created shared
 * instance. None of the handlers uses its Context.
 */
package com.yj.lh.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of JPush tag / alias / mobile-number operations from
 * MyJPushMessageReceiver and logs them (error code 0 = success).
 */
public class JPushEventDispatcher {
    private static final String TAG = "JPushEventDispatcher";
    /**
     * Created on the first getInstance call. The method is synchronized, so concurrent first calls
     * still create just one instance.
     */
    private static JPushEventDispatcher instance;

    public static synchronized JPushEventDispatcher getInstance() {
        if (instance == null) {
            instance = new JPushEventDispatcher();
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.info(TAG, "tags " + jPushMessage.getTags() + ", sequence " + jPushMessage.getSequence()
                + ", errorCode " + jPushMessage.getErrorCode());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // getTagCheckStateResult reports whether the checked tag is bound to this device.
        Logger.info(TAG, "check tag " + jPushMessage.getCheckTag() + ": bound " + jPushMessage.getTagCheckStateResult()
                + ", sequence " + jPushMessage.getSequence() + ", errorCode " + jPushMessage.getErrorCode());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.info(TAG, "alias " + jPushMessage.getAlias() + ", sequence " + jPushMessage.getSequence()
                + ", errorCode " + jPushMessage.getErrorCode());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.info(TAG, "mobile number " + jPushMessage.getMobileNumber() + ", sequence " + jPushMessage.getSequence()
                + ", errorCode " + jPushMessage.getErrorCode());
    }
}
