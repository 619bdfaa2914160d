/*
 * Wraps an AlertDialog whose content is a custom layout with a title and two buttons. The caller's
 * listener handles the positive button, and the negative button only dismisses. The view is
 * inflated and wired once in the constructor; the dialog is created on the first show() and reused
 * after that.
 */
package com.yj.lh.widget.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yj.lh.R;

public class ConfirmDialog {
    private Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;


    /**
     * The view is built once here; the first show() creates the AlertDialog from this builder, and
     * later calls show that same dialog again.
     */
    public ConfirmDialog(Context context, String title, View.OnClickListener clickListener) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        // The caller's listener is attached as is, so a positive click does not dismiss the dialog
        // from here.
        builder.setView(buildView(title, clickListener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is set by then, because the buttons can only be clicked once show() has
                // created the dialog.
                dialog.dismiss();
            }
        }));
    }

    public void show() {
        // Creating the dialog lazily keeps one instance, so repeated show() calls reuse the same
        // view.
        if (dialog == null) {
            dialog = builder.create();
        }
        dialog.show();
    }

    private View buildView(String title, View.OnClickListener positiveButtonClickListener, View.OnClickListener negativeButtonClickListener) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_custom_layout, null);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);
        positiveButton = view.findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(positiveButtonClickListener);
        negativeButton = view.findViewById(R.id.btn_negative);
        negativeButton.setOnClickListener(negativeButtonClickListener);
        return view;
    }


}
