/*
 * Returns the package name of the given context.
 */
package com.smart.android.util;

import android.content.Context;

/**
 * 获取安装包的相关信息。
 */
public class PackageUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

}
