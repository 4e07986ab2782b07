package com.smart.android.image;

import android.graphics.drawable.Drawable;

/**
 * ImageLoader ignores both return values and always returns false to Glide.
 */
public interface ImageLoadListener {

    boolean onResourceReady(Drawable resource, boolean isFirstResource);

    boolean onLoadFailed(boolean isFirstResource);

}
