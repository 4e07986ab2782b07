/*
 * A stateless singleton: every download builds its own FileDownloader, so downloads run
 * independently. All of them land in a "download" folder under the app's internal files directory,
 * which is read through ContextHolder.
 */
package map.android.com.lib;

import com.smart.android.util.ContextHolder;

import java.io.File;

import map.android.com.lib.ui.BaseFileActivity;

/**
 * Downloads the files the file screens show into the app's storage.
 */
public class FileDownloadManager {

    private static final FileDownloadManager INSTANCE = new FileDownloadManager();

    public static FileDownloadManager getInstance() {
        return INSTANCE;
    }

    /** The folder downloaded files are kept in. */
    public static String getDownloadDir() {
        return new File(ContextHolder.getAppContext().getFilesDir(), "download").getAbsolutePath();
    }

    public void download(BaseFileActivity.FFile file, FileDownloader.Callback callback) {
        new FileDownloader(callback).start(file);
    }
}
