package com.smart.android.image;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {

    /**
     * 暴露给外部使用的Api。
     */
    public static ImageRequestManager with(Context context) {
        // Glide.with returns an ImageRequestManager because GeneratedAppGlideModuleImpl (package
        // com.bumptech.glide) supplies a RequestManagerFactory that builds one.
        return (ImageRequestManager) Glide.with(context);
    }
}
