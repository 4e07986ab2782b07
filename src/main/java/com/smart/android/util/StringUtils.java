/*
 * Checks phone numbers by shape and adds image-processing parameters to URLs.
 */
package com.smart.android.util;

import android.text.TextUtils;

public final class StringUtils {

    public static boolean isValidPhone(String phone) {
        // Only length 11 and a leading "1" are checked, so non-digits pass.
        return phone != null && phone.length() == 11 && phone.startsWith("1");
    }

    public static String buildWebpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty URLs give an empty string.
            return "";
        }
        // 追加图片处理参数：转为webp格式，质量75。
        return String.format("%s?imageView2/0/format/webp/q/75|imageslim", url);
    }

}
