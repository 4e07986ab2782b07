package com.smart.android.image;

import android.content.Context;

import com.bumptech.glide.e_2;

public final class GlideApp {

    /**
     * 暴露给外部使用的Api。
     */
    public static ImageRequestManager with(Context context) {
        // The cast succeeds only if e_2.b returns an ImageRequestManager; otherwise
        // ClassCastException.
        return (ImageRequestManager) e_2.b(context);
    }
}
