// Stands in for the app's permission helper in this package (not part of AndroidUtilCode): runs the listener when
// all permissions are granted, asking for them first through AndPermission 2.0.0-rc12.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public final class PermissionUtils {

    public interface OnGrantedListener {
        void onGranted();
    }

    private PermissionUtils() {
    }

    /** requestCode is accepted for the callers' sake; AndPermission keeps its own request codes. */
    public static void request(Context context, int requestCode, String[] permissions, final OnGrantedListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            listener.onGranted();
            return;
        }
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        listener.onGranted();
                    }
                })
                .start();
    }
}
