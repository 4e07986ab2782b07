/*
 * Starts a FileDownloadTask on the application context with three inputs: the download folder, the
 * cache name FileLookTXActivity gives the file, and the file's address. It forwards the stored
 * file to the callback.
 */
package map.android.com.lib;

import com.smart.android.util.ContextHolder;
import com.xz.android.net.internal.FileDownloadTask;

import java.io.File;

import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

/**
 * Downloads one file into the download folder, under the name the file screens look it up by.
 */
public class FileDownloader {

    public interface Callback {
        /** On the main thread, once the file is stored; not called when the download fails. */
        void onFileDownloaded(File file);
    }

    private final Callback callback;

    FileDownloader(Callback callback) {
        this.callback = callback;
    }

    void start(BaseFileActivity.FFile file) {
        new FileDownloadTask(ContextHolder.getAppContext()).start(new FileDownloadTask.DownloadParams(
                FileDownloadManager.getDownloadDir(), FileLookTXActivity.getCacheName(file), file.getUrl()), downloaded -> {
            // The task reports a failed download as null; that result is dropped, so the caller
            // gets no call at all.
            if (downloaded != null) {
                callback.onFileDownloaded(downloaded);
            }
        });
    }
}
