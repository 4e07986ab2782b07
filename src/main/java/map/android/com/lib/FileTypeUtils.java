/*
 * Lower-cases the last extension of an address's path and checks it against four fixed lists in
 * order: documents, images, videos, audio. No match gives OTHER, and the icon is chosen from that
 * result.
 */
package map.android.com.lib;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a file's type and icon from the extension of its address.
 */
public class FileTypeUtils {

    private static final List<String> DOCUMENTS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg");

    public static FileType getFileType(String url) {
        String ext = extension(url);
        if (DOCUMENTS.contains(ext)) return FileType.FILE;
        if (IMAGES.contains(ext)) return FileType.IMAGE;
        if (VIDEOS.contains(ext)) return FileType.Video;
        if (AUDIOS.contains(ext)) return FileType.Audio;
        return FileType.OTHER;
    }

    /** The drawable shown for a file of this address's type. */
    public static int getIconResource(String url) {
        switch (getFileType(url)) {
            case FILE: return R.drawable.ic_file_document;
            case IMAGE: return R.drawable.ic_file_image;
            case Video: return R.drawable.ic_file_video;
            case Audio: return R.drawable.ic_file_audio;
            default: return R.drawable.ic_file_other;
        }
    }

    /** The lower-case extension of the address's path, without a query. */
    private static String extension(String url) {
        if (url == null) return "";
        // Query and fragment are cut first: "a/Report.PDF?v=2" keeps "a/Report.PDF" and yields
        // "pdf", a document.
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "v1.2/readme" has no extension. A
        // trailing dot gives an empty one, which also means OTHER.
        return dot < path.lastIndexOf('/') || dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
