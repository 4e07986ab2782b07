/*
 * Returned by FileTypeUtils.getFileType, which maps an unknown or missing extension to OTHER.
 */
package map.android.com.lib;

/**
 * What kind of file an address names, which picks how it is opened.
 */
public enum FileType {
    /** a document, shown in the app */
    FILE,
    IMAGE,
    Video,
    Audio,
    /** anything else, opened as a web page */
    OTHER
}
