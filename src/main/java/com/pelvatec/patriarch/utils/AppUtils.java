/*
 * Static shortcuts to the app-wide Context and main Handler that AppContext returns, plus
 * resources, package name, delayed posting and dp conversion; each method asks AppContext again on
 * every call instead of caching.
 */
package com.pelvatec.patriarch.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.pelvatec.patriarch.app.AppContext;

public class AppUtils {

	public static Context getAppContext() {
		return AppContext.getAppContext();
	}

	public static Resources getResources() {
		return getAppContext().getResources();
	}

	public static String getPackageName() {
		return getAppContext().getPackageName();
	}

	public static Handler getMainHandler() {
		return AppContext.getMainHandler();
	}

	public static void postDelayed(Runnable r, int delay) {
		getMainHandler().postDelayed(r, delay);
	}

	// =========================计算辅助方法开始

    public static int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5.0, so 5 instead of a truncated 4.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale+0.5f);
    }

}
