/*
 * Shows a confirmation dialog built from a ValidationModel and acts on the button the user picks.
 * The ValidationModel supplies the title, message, button texts and a type code for each button.
 * The ValidationHttpModel holds everything needed to send one request again through the same
 * BaseHttpClient. showConfirmDialog wires both buttons to handleButtonClick, which may replay that
 * request or finish the hosting Activity, and which then clears the stored request.
 */
package com.pelvatec.patriarch.net;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseParser;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.widget.ConfirmDialog;

public class ValidationManager {
    private Context context;
    private ValidationModel validationModel;
    private ValidationHttpModel httpModel;

    public ValidationManager(Context context, ValidationModel validationModel, ValidationHttpModel httpModel) {
        this.context = context;
        this.validationModel = validationModel;
        this.httpModel = httpModel;
    }

    public static ValidationManager create(Context context, ValidationModel validationModel, ValidationHttpModel httpModel) {
        return new ValidationManager(context, validationModel, httpModel);
    }

    /**
     * Builds and shows the dialog at once; both buttons route their own type code through
     * handleButtonClick.
     */
    public void showConfirmDialog() {
        // If either button text is empty, the dialog shows a single button.
        boolean singleButton = TextUtils.isEmpty(validationModel.getCancelText())
                || TextUtils.isEmpty(validationModel.getSubmitText());
        // The dialog can be dismissed without a button only when neither button type is 104, so a
        // dialog that may close the page forces an explicit choice.
        new ConfirmDialog(context).setSingleButton(singleButton)
                .setCancelableDialog(validationModel.getSubmitType() != 104
                        && validationModel.getCancelType() != 104)
                .setTitleText(validationModel.getTitle()).setMessage(validationModel.getContent())
                .setCancelButton(validationModel.getCancelText(), new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        handleButtonClick(validationModel.getCancelType());
                    }
                })
                .setConfirmButton(validationModel.getSubmitText(), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        handleButtonClick(validationModel.getSubmitType());
                    }
                })
                .show();
    }

    // 102 repeats the pending request with the validation flag set, 104 closes the current page
    private void handleButtonClick(int type) {
        if (type == 102) {
            httpModel.httpClient.request(httpModel.context, httpModel.isShow, httpModel.relativeUrl, httpModel.params, httpModel.parser, httpModel.callBack);
        } else if (type == 104 && context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Runs after every button, so the stored client, context, params, parser and callback are
        // dropped whether or not the request was replayed.
        httpModel.clean();
    }

    @Keep
    static class ValidationHttpModel {
        private BaseHttpClient httpClient;
        private Context context;
        private boolean isShow;
        private String relativeUrl;
        private RequestParams params;
        private ResponseParser parser;
        private ResultCallback callBack;


        ValidationHttpModel(Context context, BaseHttpClient baseHttpClient, boolean isShow,
                                   String relativeUrl, RequestParams params, ResponseParser parser, ResultCallback callBack) {
            this.callBack = callBack;
            this.context = context;
            this.isShow = isShow;
            this.relativeUrl = relativeUrl;
            // The flag is added to the caller's params object here, at construction time, so any
            // replay sends validation set to "1".
            this.params = params.put("validation", String.valueOf(1));
            this.parser = parser;
            this.httpClient = baseHttpClient;
        }

        void clean() {
            this.httpClient = null;
            this.context = null;
            this.relativeUrl = null;
            this.params = null;
            this.parser = null;
            this.callBack = null;
        }

    }
}
