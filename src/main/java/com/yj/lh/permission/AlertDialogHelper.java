/*
 * Gives one builder interface for alert dialogs on both older and newer Android versions.
 * createBuilder picks a wrapper around the framework AlertDialog.Builder on API 21 (Lollipop) and
 * above, and a wrapper around the support-library builder below that. Each wrapper forwards every
 * setter to its inner builder and returns itself, so calls can be chained. showDialog builds the
 * real dialog, wraps it in the AlertDialogHelper subclass of the same family, shows it and returns
 * that wrapper, whose only operation is show.
 */
package com.yj.lh.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;

public abstract class AlertDialogHelper {
    /**
     * For example, on API 19 the support builder is returned, and on API 26 the platform one.
     */
    public static DialogBuilder createBuilder(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformBuilder(context) : new SupportBuilder(context);
    }

    /**
     * Shows the wrapped dialog; each subclass forwards the call to its own dialog type.
     */
    public abstract void show();

    private static class SupportDialog extends AlertDialogHelper {

        /**
         * Set once from SupportBuilder.create and never replaced.
         */
        private android.support.v7.app.AlertDialog dialog;

        private SupportDialog(android.support.v7.app.AlertDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void show() {
            dialog.show();
        }
    }

    private static class PlatformDialog extends AlertDialogHelper {

        /**
         * The framework dialog, used only when createBuilder chose the platform builder.
         */
        private AlertDialog dialog;

        private PlatformDialog(AlertDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void show() {
            dialog.show();
        }
    }

    /**
     * Title and button texts must be string resource ids, while the message is any CharSequence,
     * so it can be composed at run time.
     */
    public interface DialogBuilder {

        DialogBuilder setTitle(@StringRes int title);

        DialogBuilder setMessage(CharSequence message);

        DialogBuilder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener onPositiveButtonClicked);

        DialogBuilder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener onNegativeButtonClicked);

        DialogBuilder setCancelable(boolean cancelable);

        AlertDialogHelper showDialog();
    }

    private static class SupportBuilder implements DialogBuilder {
        private android.support.v7.app.AlertDialog.Builder builder;

        private SupportBuilder(@NonNull Context context) {
            // A theme id of 0 makes the builder use the context's default alert dialog theme.
            this(context, 0);
        }

        private SupportBuilder(@NonNull Context context, @StyleRes int themedResourceId) {
            builder = new android.support.v7.app.AlertDialog.Builder(context, themedResourceId);
        }

        @Override
        public DialogBuilder setTitle(@StringRes int title) {
            builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener onPositiveButtonClicked) {
            builder.setPositiveButton(text, onPositiveButtonClicked);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener onNegativeButtonClicked) {
            builder.setNegativeButton(text, onNegativeButtonClicked);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current settings.
         */
        public AlertDialogHelper create() {
            return new SupportDialog(builder.create());
        }

        @Override
        public AlertDialogHelper showDialog() {
            // The dialog is created before it is shown, so the returned wrapper refers to the same
            // dialog that is on screen and the caller can call show on it again.
            AlertDialogHelper dialog = create();
            dialog.show();
            return dialog;
        }
    }

    private static class PlatformBuilder implements DialogBuilder {
        private AlertDialog.Builder builder;

        private PlatformBuilder(@NonNull Context context) {
            // Uses the same default-theme rule as the support builder.
            this(context, 0);
        }

        private PlatformBuilder(@NonNull Context context, @StyleRes int themedResourceId) {
            builder = new AlertDialog.Builder(context, themedResourceId);
        }

        @Override
        public DialogBuilder setTitle(@StringRes int title) {
            builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener onPositiveButtonClicked) {
            builder.setPositiveButton(text, onPositiveButtonClicked);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener onNegativeButtonClicked) {
            builder.setNegativeButton(text, onNegativeButtonClicked);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public AlertDialogHelper create() {
            return new PlatformDialog(builder.create());
        }

        @Override
        public AlertDialogHelper showDialog() {
            AlertDialogHelper dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
