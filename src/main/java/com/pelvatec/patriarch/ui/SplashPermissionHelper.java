/*
 * Runs the splash screen's runtime permission flow for two permissions, phone state and external
 * storage write, using PermissionsDispatcher helpers called by hand. Each request method has three
 * outcomes. If the permission is already granted, it continues straight to the activity's
 * follow-up action. If a rationale should be shown, it hands the activity a callback. Otherwise it
 * asks the system directly with request code 2 for phone or 3 for storage. The system's answer
 * reaches handlePermissionResult only if the activity passes its permission result on, and the
 * same two codes then select the granted, denied or never-ask-again path.
 */
package com.pelvatec.patriarch.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 启动页运行时权限管理
 */

final class SplashPermissionHelper {

    /**
     * Single-element arrays, because the PermissionUtils and ActivityCompat calls take arrays. The
     * same array is used for the check, the rationale test and the request.
     */
    private static final String[] phonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE};
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * If already granted, initDeviceId runs at once. If a rationale is due, the activity shows it
     * with a callback whose proceed re-issues the request. Otherwise the system dialog opens with
     * code 2, and its answer arrives later through handlePermissionResult.
     */
    static void requestPhonePermission(SplashActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, phonePermissions)) {
            activity.initDeviceId();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, phonePermissions)) {
            activity.showPhonePermissionRationale(new PhonePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, phonePermissions, 2);
        }
    }

    /**
     * Same three-way flow as the phone request, but it ends in initPush and uses code 3. Both
     * codes must stay in step with handlePermissionResult and the callbacks' proceed methods.
     */
    static void requestStoragePermission(SplashActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.initPush();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.showStoragePermissionRationale(new StoragePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 3);
        }
    }

    static void handlePermissionResult(SplashActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // 电话权限
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.initDeviceId();
                } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the dialog, so the never-ask-again handler runs. True means a plain denial
                    // that can be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, phonePermissions)) {
                        activity.onPhonePermissionNeverAskAgain();
                    } else {
                        activity.onPhonePermissionDenied();
                    }
                }
                break;

            // 存储权限
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.initPush();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                        activity.onStoragePermissionNeverAskAgain();
                    } else {
                        activity.onStoragePermissionDenied();
                    }
                }
                break;

            // Codes other than 2 and 3 are ignored here.
            default:
                break;
        }
    }

    /**
     * 电话权限申请回调
     */
    private static final class PhonePermissionCallback implements PermissionRequest {

        /**
         * Weak reference, so holding this callback does not by itself keep the activity alive.
         * Once the activity is collected, both methods quietly do nothing.
         */
        private final WeakReference<SplashActivity> activityRef;

        private PhonePermissionCallback(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Skips the rationale check and goes straight to the system request. The answer comes
            // back through handlePermissionResult with code 2.
            ActivityCompat.requestPermissions(activity, phonePermissions, 2);
        }

        @Override
        public void cancel() {
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Declining the rationale is handled as a plain denial, never as never-ask-again.
            activity.onPhonePermissionDenied();
        }
    }

    /**
     * 存储权限申请回调
     */
    private static final class StoragePermissionCallback implements PermissionRequest {

        private final WeakReference<SplashActivity> activityRef;

        private StoragePermissionCallback(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Straight system request with code 3, answered through handlePermissionResult.
            ActivityCompat.requestPermissions(activity, storagePermissions, 3);
        }

        @Override
        public void cancel() {
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Declining the storage rationale takes the same path as a plain storage denial.
            activity.onStoragePermissionDenied();
        }
    }
}
