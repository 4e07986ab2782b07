/*
 * The dialog field is the only state this subclass adds, and it is set only while a loading dialog
 * is open. showLoading must run before onResult: onResult reads the loading flag, clears it, and
 * only then dismisses, which is what stops the dismiss listener from cancelling a request that has
 * already finished. After dispatching the outcome, onResult nulls the tag, callback, Gson, parser,
 * executor provider and API, so one instance handles only one result.
 */
package com.pelvatec.patriarch.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.smart.android.util.ActivityStack;
import com.xz.android.net.HttpRequest;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseApi;
import com.xz.android.net.internal.ExecutorProvider;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseParser;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.customertype.ServiceCode;
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent;
import com.pelvatec.patriarch.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Request used by PatriarchHttpClient. It shows a loading dialog and, once a result arrives, routes a
 * lost token to the event bus, a type 101 validation to a confirm dialog, and any other outcome to
 * a toast.
 */
public class ValidatedRequest extends HttpRequest {

    private LoadingDialog dialog;

    public ValidatedRequest(Context context,
                            BaseApi api,
                            ExecutorProvider executorProvider,
                            String address,
                            RequestParams params,
                            boolean inBackground,
                            boolean isPost,
                            Object tag,
                            ResponseParser parser,
                            Gson gson,
                            ResultCallback callback) {
        super(context, api, executorProvider, address, params, inBackground, isPost, tag, parser, gson, callback);
    }

    @Override
    public void showLoading() {
        // With loading off no dialog is created, so dialog stays null and onResult has nothing to
        // dismiss.
        if (!isShowLoading())
            return;
        dialog = new LoadingDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is rechecked because onResult clears it before calling dismiss, so a
                // dismiss caused by a result cancels nothing. A dismiss by the user while loading
                // is still on cancels every request that shares this tag.
                if (!isShowLoading())
                    return;
                getExecutorProvider().cancel(getTag());
            }
        });
        dialog.show();
    }

    @Override
    public void onResult() {
        // Read before it is cleared below, so a repeated request shows loading as this one did.
        final boolean showLoading = isShowLoading();
        if (showLoading) {
            setLoading(false);
            if (dialog != null) {
                dialog.dismiss();
                // The listener is removed only after dismiss; cancellation was already blocked by
                // the cleared loading flag.
                dialog.setOnDismissListener(null);
                dialog = null;
            }
        }

        if (getCode() == ServiceCode.loseToken.getValue()) {
            EventBus.getDefault().post(new ServicerEvent(getCode()));
        } else {
            ValidationModel validation = getResponse().getValidation();
            // Type 102 and a null validation both go to the toast branch below, while any type
            // other than 101 and 102 shows nothing at all.
            if (validation != null && validation.getType() != 102) {
                if (validation.getType() == 101) {
                    // 有二次认证，显示认证对话框，并且继续请求
                    Activity top = ActivityStack.getInstance().getTopActivity();
                    // With no top activity the confirm dialog is skipped, and the request is
                    // neither resent nor reported by a toast.
                    if (top != null) {
                        // The URL, params, parser, callback and original loading flag are handed
                        // over here, before the setters at the end null the request's own
                        // references.
                        ValidationManager.create(top,
                                                 validation,
                                                 new ValidationManager.ValidationHttpModel(getContext(), getExecutorProvider(), showLoading, getUrl(), getParams(), getParser(), getCallback()))
                                         .showConfirmDialog();
                    }
                }
            } else {
                Context context = getContext().getApplicationContext();
                Toast.makeText(context, getResponse().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // 释放引用
        setTag(null);
        // From here on the request no longer holds its callback, parser or executor, so it cannot
        // deliver another result.
        setCallback(null);
        setGson(null);
        setParser(null);
        setExecutorProvider(null);
        setApi(null);
    }
}
