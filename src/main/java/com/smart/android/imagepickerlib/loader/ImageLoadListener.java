/*
 * Callback that receives either a list of images or a single image.
 */
package com.smart.android.imagepickerlib.loader;

import com.smart.android.imagepickerlib.bean.ImageItem;

import java.util.ArrayList;

public interface ImageLoadListener {
    void onImagesLoaded(ArrayList<ImageItem> array);
    void onImageLoaded(ImageItem item);
}
