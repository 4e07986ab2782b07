/*
 * Converts density-independent sizes to pixels and reads an activity's screen width.
 */
package com.pelvatec.patriarch.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels for this screen.
 */
public class DensityUtils {

    public static int dpToPx(int dp) {
        return com.smart.android.util.DensityUtils.dpToPx(dp);
    }

    /**
     * Delegates to AppUtils, a different helper from the one dpToPx uses.
     */
    public static int dp2px(int dp) {
        return AppUtils.dp2px(dp);
    }

    public static int screenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Filled from the activity's default display, so the width is that of the current
        // orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
