/*
 * Holds the disk cache directory GlideModule reads; it stays null until setCacheDir sets it.
 */
package com.smart.android.image;

/** 图片缓存配置 */
public class CacheConfig {

    private static String cacheDir;

    public static void setCacheDir(String cacheDir) {
        CacheConfig.cacheDir = cacheDir;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

}
