package com.pelvatec.patriarch.ui.record;

import android.Manifest;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Camera permission flow for RecordFragment. Request code 1 must match in requestCameraPermission,
 * handlePermissionResult and the callback, because the result handler ignores any other code.
 */
final class CameraPermissions {
    private static final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA};

    static void requestCameraPermission(RecordFragment fragment) {
        // Check if the Camera permission is already available.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            // Camera permission has already been granted.
            fragment.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // For example if the user has previously denied the permission.
            fragment.showCameraRationale(new CameraPermissionCallback(fragment));
        } else {
            // Camera permission has not been granted yet. Request it directly.
            fragment.requestPermissions(cameraPermissions, 1);
        }
    }

    static void handlePermissionResult(RecordFragment fragment, int requestCode, int[] grantResults) {
        // Request code 1: camera permission.
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Permission has been granted.
                fragment.openCamera();
            } else {
                // Permission request was denied.
                if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                    fragment.onCameraPermissionDenied();
                } else {
                    fragment.onCameraPermissionNeverAskAgain();
                }
            }
        }
    }

    /**
     * 开启相机权限
     */
    private static final class CameraPermissionCallback implements PermissionRequest {
        /**
         * Weak reference so the pending callback does not keep the fragment alive. Once the
         * fragment is collected, proceed() and cancel() do nothing.
         */
        private final WeakReference<RecordFragment> fragmentRef;

        private CameraPermissionCallback(RecordFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            RecordFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Requests the permission from the system again, with the same code 1.
            fragment.requestPermissions(cameraPermissions,
                    1);
        }

        @Override
        public void cancel() {
            RecordFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Handle denying permission here.
            fragment.onCameraPermissionDenied();
        }
    }
}
