package com.smart.android.image;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.b.i;

public class GlideModule extends com.bumptech.glide.c.a_2 {

    @Override
    public void a(Context context, com.bumptech.glide.f builder) {
        super.a(context, builder);

        // 内存缓存配置。
        i memoryCalculator = new i.a_2(context).a(2.0F).a();
        // Memory cache size comes from the calculator built with factor 2.0.
        builder.a(new com.bumptech.glide.load.engine.b.g(memoryCalculator.a()));

        // 磁盘缓存配置。
        if (!TextUtils.isEmpty(CacheConfig.getCacheDir())) {
            // Added only when CacheConfig.setCacheDir ran before this method. The limit is 10 *
            // 1024 * 1024 = 10,485,760 bytes under "image-cache".
            builder.a(new com.bumptech.glide.load.engine.b.d(CacheConfig.getCacheDir(), "image-cache", 10 * 1024 * 1024L));
        }
    }

}
