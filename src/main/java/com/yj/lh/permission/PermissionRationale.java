/*
 * Supplies the explanation dialog that the AndPermission library shows before asking again for
 * runtime permissions the user refused. It lists the refused permissions in a message and lets the
 * user either continue the request or drop it, through the library's RequestExecutor.
 */
package com.yj.lh.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yj.lh.R;

import java.util.List;

/**
 * 权限不足提示
 *
 */
public final class PermissionRationale implements Rationale<List<String>> {
    /**
     * The dialog is not cancelable, so the request always gets an answer. Positive calls
     * executor.execute() and negative calls executor.cancel(). The denied permission names are joined one per
     * line into the message.
     */
    @Override
    public void showRationale(Context context, List<String> deniedPermissions, final RequestExecutor executor) {
        // The library turns the raw permission strings into display names.
        List<String> permission_names = Permission.transformText(context, deniedPermissions);
        // The joined names fill the placeholder in the message resource; for example, two names
        // appear as two lines.
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permission_names));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
