/*
 * Opens the UCrop screen for a captured photo, with the gallery's blue on its toolbar and status
 * bar.
 */
package com.yancy.gallerypick.crop;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;
import com.yancy.gallerypick.R;

import java.io.File;

public class CropHelper {
    /**
     * The cropped image is written to cropFile, and the activity receives the crop result through
     * its onActivityResult.
     */
    public static void startCrop(Activity activity, File takePhotoFile, File cropFile, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
        // The crop box is locked to aspectRatioX:aspectRatioY, for example 1 and 1 for a square.
        // The output is scaled down to fit within maxWidth by maxHeight.
        UCrop uCrop = UCrop.of(Uri.fromFile(takePhotoFile), Uri.fromFile(cropFile)).withAspectRatio(aspectRatioX, aspectRatioY).withMaxResultSize(maxWidth, maxHeight);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(activity.getResources().getColor(R.color.gallery_blue));
        options.setStatusBarColor(activity.getResources().getColor(R.color.gallery_blue));
        uCrop.withOptions(options);
        uCrop.start(activity);
    }
}
