/*
 * Logs info and error messages under the tag "tag", prefixed with the caller's class, method, file
 * and line, but only while enabled is true.
 */
package com.smart.android.util;

import android.util.Log;

/**
 * 简单的日志封装。
 */
public class LogUtils {

    public static boolean enabled = true;

    public static void logInfo(String message) {
        if (enabled) {
            Log.i("tag", buildLogMessage(message));
        }
    }

    public static void logError(String error) {
        if (enabled) {
            Log.e("tag", buildLogMessage(error));
        }
    }

    protected static String buildLogMessage(String message) {
        // Frame 0 is this method and frame 1 is logInfo or logError, so frame 2 is their caller;
        // calling this method directly reports the caller's caller.
        StackTraceElement caller =
                new Throwable().fillInStackTrace().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(" +
                caller.getFileName() + ":" + caller.getLineNumber() + ")" +
                message
                ;
    }

}
