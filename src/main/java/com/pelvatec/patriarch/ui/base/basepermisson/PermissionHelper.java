/*
 * Runs the camera runtime-permission flow for BaseTakePhotoPermissionActivity. requestPermissions
 * ends in one of three ways: it reports the permission as already held, asks the activity to show
 * a rationale, or opens the system dialog with request code 0. handleRequestResult maps the
 * system's answer for that code onto the activity's granted, denied or permanently denied
 * callbacks. RationaleCallback lets the rationale UI resume or drop the request later without
 * holding the activity.
 */
package com.pelvatec.patriarch.ui.base.basepermisson;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PermissionHelper {

    private static final String[] CAMERA_PERMISSIONS = new String[] {
        Manifest.permission.CAMERA
    };

    static void requestPermissions(BaseTakePhotoPermissionActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
            activity.showRationale(new RationaleCallback(activity));
        } else {
            // Request code 0 must match the case in handleRequestResult; results with any other
            // code fall through the switch and reach no callback.
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
        }
    }

    static void handleRequestResult(BaseTakePhotoPermissionActivity activity, int requestCode,
                                       int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.onPermissionPermanentlyDenied();
                } else {
                    activity.onPermissionDenied();
                }
                break;
            }
        }
    }

    private static final class RationaleCallback implements PermissionRequest {
        /**
         * Weak so a pending rationale does not keep a destroyed activity alive; both callbacks
         * return quietly once it has been collected.
         */
        private final WeakReference<BaseTakePhotoPermissionActivity> activityRef;

        private RationaleCallback(BaseTakePhotoPermissionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            BaseTakePhotoPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
            BaseTakePhotoPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPermissionDenied();
        }
    }
}
