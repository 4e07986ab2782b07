/*
 * Every picker caller passes a width and height of 0, for grid thumbnails, folder covers and
 * preview pages alike.
 */
package com.smart.android.imagepickerlib.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows a picture of the device in the picker; the app supplies it through
 * {@code ImagePicker.setImageLoader}. A width or height of 0 means the view's own size.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
