/*
 * Keeps one process-wide Context in a static field. init stores it and switches logging, and
 * getAppContext returns it. When init has not run, getAppContext falls back on the current
 * Application found through the framework's ActivityThread. FileUtils and the download folder code
 * both read their context through getAppContext.
 */
package com.smart.android.util;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

/**
 * 自定义的上下文Context。
 */
public class ContextHolder {

    private static Context appContext;

    /** 初始化工具类。 */
    public static void init(Context context, boolean isDebug) {
        // Call at startup before any getAppContext user; isDebug also switches LogUtils on or off.
        ContextHolder.setAppContext(context);
        LogUtils.enabled = isDebug;
    }

    /**
     * 仅供内部设置Context。
     */
    private static void setAppContext(Context context) {
        // The context is kept exactly as passed; it is not swapped for its application context.
        appContext = context;
    }

    /**
     * 获取全局的Context对象，未初始化时通过反射获取。
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }

        // Fallback reads the current Application by reflection on ActivityThread and caches it.
        // Throws NullPointerException if there is none or reflection fails.
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            // Once cached, later calls return at the first check and skip the reflection.
            setAppContext((Context) app);
            return appContext;
        } catch (NoSuchMethodException e) {
            // Each reflection exception is only printed; control then falls out of the try to the
            // throw at the end.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }
}
