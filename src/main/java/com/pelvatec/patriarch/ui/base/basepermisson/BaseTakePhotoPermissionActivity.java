/*
 * Adds a camera-permission step to the photo-taking base: requestCameraPermission hands off to
 * PermissionHelper, results come back through onRequestPermissionsResult, and onPermissionGranted
 * then reruns initGalleryConfig.
 */
package com.pelvatec.patriarch.ui.base.basepermisson;

import com.pelvatec.patriarch.ui.base.BaseTakePhotoActivity;

import permissions.dispatcher.PermissionRequest;

public abstract class BaseTakePhotoPermissionActivity extends BaseTakePhotoActivity {

    protected void initGalleryConfig() {
        // Subclasses overriding this should call super or set the flag themselves, since
        // onPermissionGranted relies on this method to record the grant.
        hasCameraPermission = true;
    }

    protected void requestCameraPermission() {
        PermissionHelper.requestPermissions(this);
    }

    /**
     * Called once camera permission is held. Rerunning initGalleryConfig sets hasCameraPermission
     * to true.
     */
    void onPermissionGranted() {
        initGalleryConfig();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first. The helper then acts only on request code 0, the code its own requests
        // use.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }

    void onPermissionDenied() {

    }

    void onPermissionPermanentlyDenied() {

    }

    void showRationale(PermissionRequest rationale) {
        // Proceeds at once, so no explanation is shown before the system dialog.
        rationale.proceed();
    }
}
