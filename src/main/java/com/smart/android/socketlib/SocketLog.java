/*
 * Writes to the Android log under the tag socketlib only when SocketConfig's debug flag is on.
 * Each message is prefixed with the location of the code that called info or error.
 */
package com.smart.android.socketlib;

import android.util.Log;

public class SocketLog {
    public static void info(String msg) {
        if (SocketConfig.getInstance().debug) {
            Log.i("socketlib", formatMessage(msg));
        }
    }

    public static void error(String msg) {
        if (SocketConfig.getInstance().debug) {
            Log.e("socketlib", formatMessage(msg));
        }
    }

    protected static String formatMessage(String msg) {
        // Frame 0 is formatMessage and frame 1 is info or error, so index 2 is their caller. The
        // result looks like package.Class.method(File.java:line) followed directly by the message,
        // with no separator.
        final StackTraceElement stack = new Throwable().fillInStackTrace().getStackTrace()[2];
        return stack.getClassName() + "." + stack.getMethodName() + "(" + stack.getFileName()
                + ":" + stack.getLineNumber() + ")" + msg;
    }
}
