// Stand-in for GalleryPick (com.yancy.gallerypick), written for this app's calls.
package com.yancy.gallerypick.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Adds nothing to AppCompatImageView; each constructor passes its arguments straight to the
 * matching superclass constructor.
 */
public class GalleryImageView extends AppCompatImageView {
    public GalleryImageView(Context context) {
        super(context);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
