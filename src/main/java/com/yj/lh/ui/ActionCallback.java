/*
 * Callback with two argument-free outcomes: onSuccess or onFailure.
 */
package com.yj.lh.ui;

public interface ActionCallback {
    void onSuccess();

    void onFailure();
}
