/*
 * Runs the launch as a chain: initData starts the phone-permission request through
 * SplashPermissionHelper, initDeviceId saves the id and starts the storage request, and both
 * initPush and the storage denial end in route. Neither refusal stops the launch: a refused phone
 * permission still runs initDeviceId, and a refused storage permission skips push but still
 * routes.
 */
package com.pelvatec.patriarch.ui;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.prefs.DevicePrefs;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.ui.login.GuideActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;
import com.pelvatec.patriarch.vendor.push.PushIntentService;
import com.pelvatec.patriarch.widget.ConfirmDialog;
import com.igexin.sdk.PushManager;
import com.smart.android.util.DeviceUtils;

import permissions.dispatcher.PermissionRequest;

/**
 * The launcher: asks the phone-state permission (device id), then the storage one (push), then
 * opens the guide on a first run, the main screen when logged in, or the login screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        super.initData();
        SplashPermissionHelper.requestPhonePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    void initDeviceId() {
        // Saved before the storage request starts, so the id is stored whichever way that request
        // ends.
        DevicePrefs.instance.setDeviceId(DeviceUtils.getAndroidId());
        SplashPermissionHelper.requestStoragePermission(this);
    }

    void initPush() {
        PushManager.getInstance().initialize(this, PushIntentService.class);
        route();
    }

    void showPhonePermissionRationale(PermissionRequest request) {
        showRationale(R.string.permission_phone_rationale, request);
    }

    void showStoragePermissionRationale(PermissionRequest request) {
        showRationale(R.string.permission_storage_rationale, request);
    }

    private void showRationale(int messageId, PermissionRequest request) {
        // Not cancelable, so the user has to pick: confirm calls proceed, cancel calls cancel; the
        // null cancel text keeps the dialog's default label.
        new ConfirmDialog(this).setMessage(getString(messageId)).setCancelableDialog(false)
                .setConfirmButton(getString(R.string.queren), request::proceed)
                .setCancelButton(null, request::cancel)
                .show();
    }

    // Without the phone permission the device id is still read; it needs none on current systems.
    void onPhonePermissionDenied() {
        showToast(R.string.permission_denied);
        initDeviceId();
    }

    void onPhonePermissionNeverAskAgain() {
        onPhonePermissionDenied();
    }

    void onStoragePermissionDenied() {
        showToast(R.string.permission_denied);
        route();
    }

    void onStoragePermissionNeverAskAgain() {
        onStoragePermissionDenied();
    }

    private void route() {
        SessionManager session = SessionManager.getInstance();
        Class<?> next;
        // Any stored guide version below 134 opens the guide first, even when logged in; from 134
        // up the login state picks main or login.
        if (session.getDevicePrefs().getGuideVersion() < 134) {
            next = GuideActivity.class;
        } else if (session.isLoggedIn()) {
            next = MainActivity.class;
        } else {
            next = LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // come here.
        finish();
    }
}
