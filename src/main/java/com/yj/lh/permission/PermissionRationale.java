package com.yj.lh.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.d_2;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f_2;
import com.yj.lh.R;

import java.util.List;

/**
 * 权限不足提示
 *
 */
public final class PermissionRationale implements e_2<List<String>> {
    /**
     * The dialog is not cancelable, so the request always gets an answer. Positive calls
     * executor.b() and negative calls executor.c(). The denied permission names are joined one per
     * line into the message.
     */
    @Override
    public void a(Context context, List<String> deniedPermissions, final f_2 executor) {
        List<String> permission_names = d_2.a(context, deniedPermissions);
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permission_names));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.b();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.c();
                    }
                })
                .show();
    }
}
