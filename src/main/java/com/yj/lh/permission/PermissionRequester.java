/*
 * Wraps runtime permission handling around a single Context. getDeniedPermissions checks
 * permissions locally without asking the user. requestPermissions runs an AndPermission request
 * with the rationale dialog; when the library reports some of the denied permissions as always
 * denied, it shows a dialog that can send the user to a settings screen. Granting needs no
 * follow-up, so the granted callback is empty.
 */
package com.yj.lh.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;
import com.yj.lh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求封装
 *
 */
public final class PermissionRequester {
    /**
     * Used both for permission checks and for starting the library's request and settings flows.
     */
    private final Context context;

    public PermissionRequester(Context context) {
        this.context = context;
    }

    /**
     * Keeps input order: for {A, B} where only B is denied, the result is {B}. An empty input
     * gives an empty array.
     */
    public String[] getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * Accepts several groups of permissions, which the library requests together in one flow.
     */
    public void requestPermissions(String[]... permissionsArray) {
        AndPermission.with(context).runtime()
                .permission(permissionsArray)
                .rationale(new PermissionRationale())
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        // The settings dialog appears only when AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)
                        // returns true for this denied list.
                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                            showSettingDialog(context, deniedPermissions);
                        }
                    }
                })
                .start();
    }

    /**
     * When called from requestPermissions, this parameter is the same context that the field
     * holds.
     */
    private void showSettingDialog(final Context context, List<String> deniedPermissions) {
        List<String> permission_names = Permission.transformText(context, deniedPermissions);
        String msg = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permission_names));
        // The dialog cannot be cancelled, so the user must pick a button; the negative button only
        // closes it.
        AlertDialogHelper
                .createBuilder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(msg)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionSetting();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showDialog();
    }

    /**
     * The toast shows only when the request launched by start() reports back through the Setting.Action
     * callback.
     */
    private void openPermissionSetting() {
        // Starts the library's settings flow for runtime permissions from the held context.
        AndPermission.with(context).runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        Toast.makeText(context, "获取权限成功", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }
}
