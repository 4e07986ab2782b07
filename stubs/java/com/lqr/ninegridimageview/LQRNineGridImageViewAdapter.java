// Stand-in for LQRNineGridImageView (com.lqr.ninegridimageview), written for this app's calls.
package com.lqr.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

public abstract class LQRNineGridImageViewAdapter<T> {
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }
}
