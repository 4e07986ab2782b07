/*
 * Collects settings through the setters and builds a fresh AlertDialog from them each time show is
 * called; nothing is applied before then. Listeners run from the button handlers, and the dialog
 * closes after a button press.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * A confirm dialog: a message, an optional title, a confirm button and, unless single, a cancel
 * button. Every setter returns the dialog so calls can be chained.
 */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    private final Context context;
    private String title;
    private String message;
    private boolean singleButton;
    /**
     * Applied in show to both the back key and taps outside the dialog.
     */
    private boolean cancelable = true;
    /**
     * Default labels, kept when a setter is given null or empty text.
     */
    private String confirmText = "确定";
    private String cancelText = "取消";
    private ConfirmDialogListener confirmListener;
    private CancelListener cancelListener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public ConfirmDialog setCancelableDialog(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ConfirmDialog setConfirmButton(String text, ConfirmDialogListener listener) {
        // Null or empty text leaves the current label; the listener is replaced either way, so
        // passing null removes it.
        if (!TextUtils.isEmpty(text)) {
            confirmText = text;
        }
        confirmListener = listener;
        return this;
    }

    public ConfirmDialog setCancelButton(String text, CancelListener listener) {
        if (!TextUtils.isEmpty(text)) {
            cancelText = text;
        }
        cancelListener = listener;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    // A null listener makes the button close the dialog and do nothing else.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                });
        // Single-button dialogs get no negative button, so a cancel listener set on them never
        // runs.
        if (!singleButton) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Sets outside-tap cancelling to the same flag, so a cancelable dialog also closes on an
        // outside tap.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }
}
