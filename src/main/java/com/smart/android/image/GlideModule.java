/*
 * Configures Glide's caches when Glide builds its instance: an LRU memory cache sized for two
 * screens, and a disk cache only if CacheConfig already holds a directory, so setCacheDir must run
 * before Glide is first used.
 */
package com.smart.android.image;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

public class GlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        super.applyOptions(context, builder);

        // 内存缓存配置。
        MemorySizeCalculator memoryCalculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2.0F).build();
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(memoryCalculator.getMemoryCacheSize()));

        // 磁盘缓存配置。
        if (!TextUtils.isEmpty(CacheConfig.getCacheDir())) {
            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, kept in an image-cache folder
            // under that directory.
            builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(CacheConfig.getCacheDir(), "image-cache", 10 * 1024 * 1024L));
        }
    }

}
