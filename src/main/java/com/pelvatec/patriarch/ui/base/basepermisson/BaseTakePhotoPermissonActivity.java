package com.pelvatec.patriarch.ui.base.basepermisson;

import com.pelvatec.patriarch.ui.base.BaseTakePhotoActivity;

import b.a.a_2;

public abstract class BaseTakePhotoPermissonActivity extends BaseTakePhotoActivity {

    @Override
    protected void initGalleryConfig() {
        hasCameraPermission = true;
    }

    @Override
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

    void showRationale(a_2 rationale) {
        rationale.a();
    }
}
