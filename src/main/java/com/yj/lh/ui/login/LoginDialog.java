/*
 * Shows the inflated binding layout as a dialog that spans the screen width, wraps its height,
 * does not close on taps outside it, and sits higher than its default window position.
 */
package com.yj.lh.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yj.lh.R;
import com.yj.lh.util.ScreenUtils;

public class LoginDialog extends Dialog {
    public Context context;
    private View contentView;

    public LoginDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(context, R.layout.binding, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Subtracts the value ScreenUtils.pxToDp returns for 450 from the window's y offset, which
        // moves a centered dialog upward.
        params.y -= ScreenUtils.pxToDp(450.0F, context);
        win.setAttributes(params);
    }

    /**
     * Returns null until onCreate has run, which Dialog does on its first show or create.
     */
    public View getContentView() {
        return contentView;
    }

}
