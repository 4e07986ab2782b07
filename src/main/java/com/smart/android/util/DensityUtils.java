/*
 * Converts dp to pixels with the app's screen density, either rounded or truncated.
 */
package com.smart.android.util;

/**
 * 不同屏幕尺寸的相关辅助类。
 */
public final class DensityUtils {

    public static int dpToPx(int dp) {
        float density = ContextHolder.getAppContext().getResources().getDisplayMetrics().density;
        // Rounds: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5);
    }

    public static int dpToPxTruncated(int dp) {
        float density = ContextHolder.getAppContext().getResources().getDisplayMetrics().density;
        // Truncates: the same input gives 4.
        return (int) (dp * density);
    }

}
