/*
 * Resolves a folder under the app's external files directory through ContextHolder.
 * getExternalFilesDir returns null when shared storage is unavailable, and this then throws
 * NullPointerException.
 */
package com.smart.android.util;

/**
 * Folders of the app's own files.
 */
public class FileUtils {

    /**
     * The named folder under the app's external files, made if missing.
     */
    public static String getDirPath(String dirName) {
        return ContextHolder.getAppContext().getExternalFilesDir(dirName).getAbsolutePath();
    }
}
