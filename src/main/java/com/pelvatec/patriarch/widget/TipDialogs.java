/*
 * Keeps the current loading and success dialogs in static fields so any caller can close them;
 * each show first closes the one it replaces.
 */
package com.pelvatec.patriarch.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog and one success tip at a time, shown and dismissed from anywhere.
 */
public class TipDialogs {

    private static Dialog loading;
    private static Dialog success;

    public static void showLoading(Context context) {
        dismissLoading();
        loading = new LoadingDialog(context);
        loading.setCanceledOnTouchOutside(false);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Clearing the field makes a second dismiss do nothing and drops the reference to the
            // dialog and its context.
            loading = null;
        }
    }

    public static void showSuccess(Context context) {
        dismissSuccess();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("成功");
        dialog.setIndeterminate(false);
        success = dialog;
        // Nothing here closes it on a timer; it stays until dismissSuccess runs or the user
        // cancels it.
        success.show();
    }

    public static void dismissSuccess() {
        if (success != null) {
            success.dismiss();
            success = null;
        }
    }
}
