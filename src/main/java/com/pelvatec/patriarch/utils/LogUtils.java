/*
 * Logs only in debug mode under the tag "ichat", prefixing each message with its caller's class,
 * method, file and line from the stack.
 */
package com.pelvatec.patriarch.utils;

import android.util.Log;

import com.pelvatec.patriarch.app.DebugFlags;

public class LogUtils {
	public static void logInfo(String log) {
		if (DebugFlags.debugMode) {
			Log.i("ichat", buildLogMessage(log));
		}
	}

	public static void logError(String log) {
		if (DebugFlags.debugMode) {
			Log.e("ichat", buildLogMessage(log));
		}
	}

	protected static String buildLogMessage(String text) {
		StackTraceElement stack[] = new Throwable().fillInStackTrace().getStackTrace();
		// Index 2 skips buildLogMessage and logInfo or logError to reach their caller.
		StackTraceElement elem = stack[2];
		return elem.getClassName() + "." + elem.getMethodName() + "(" + elem.getFileName() + ":" + elem.getLineNumber() + ")" + text;
	}
}
