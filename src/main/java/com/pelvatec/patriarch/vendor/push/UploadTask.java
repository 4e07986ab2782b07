/*
 * Uploads a push client id through PatriarchApi, retrying with a growing delay until one upload
 * succeeds or failures pass ten. It waits without sending while no session is logged in.
 */
package com.pelvatec.patriarch.vendor.push;

import android.text.TextUtils;

import com.smart.android.util.LogUtils;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.app.AppState;
import com.pelvatec.patriarch.net.PatriarchApi;

public class UploadTask extends AbstractTask {

    protected String clientId;
    protected int retryCount;
    /**
     * uploaded ends the loop, and uploading blocks a second request while one is pending. The
     * result callback changes both flags and retryCount.
     */
    protected boolean uploaded = false;
    protected boolean uploading = false;

    public UploadTask(String clientId) {
        this.clientId = clientId;
    }

    @Override public void execute() {
        if (TextUtils.isEmpty(clientId)) return;
        // Allows up to 11 failed uploads: retryCount runs from 0 to 10, and a failure at 10 makes
        // it 11, which ends the loop.
        while (!uploaded && retryCount <= 10) {
            if (!uploading && SessionManager.getInstance().isLoggedIn()) {
                uploading = true;
                PatriarchApi.uploadPushToken(AppState.getInstance().getAppContext(), clientId,
                        new ResultCallback() {

                    @Override public void onResult(ApiResponse response, Object data) {
                        if (response.isSuccess()) {
                            uploaded = true;
                            LogUtils.logInfo(
                                    "upload success cid==>" + response.toString() + " thread ==> " +
                                            Thread.currentThread().getName());
                        } else {
                            uploading = false;
                            retryCount++;
                            LogUtils.logInfo("upload fail cid==>" + response.toString());
                        }
                    }
                });
            }
            try {
                // Waits (retryCount + 1) × 5 s per pass: 5 s at first, 15 s after two failures and
                // 55 s after ten. It also waits this way while logged out or while a request is
                // pending.
                Thread.sleep((retryCount + 1) * 5000);
            } catch (InterruptedException e) {
                // An interrupt ends the loop by marking the upload done.
                uploaded = true;
            }
        }
    }
}
