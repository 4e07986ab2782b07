/*
 * Queries the media store for pictures on a worker thread and hands the grouped result back on the
 * UI thread. The constructor starts the load at once, so building an instance is the only call
 * needed. load builds one "all" folder and one folder per parent directory, with directories in
 * the order they first appear in the newest-first cursor. The listener is called exactly once,
 * with an empty list when the query yields nothing.
 */
package com.smart.android.imagepickerlib;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.smart.android.imagepickerlib.bean.ImageFolder;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from the media store, newest first, off the main thread, and hands
 * them to the listener on the main thread grouped by folder: first one folder with all of them,
 * then one per directory.
 */
public class ImageDataSource {

    /**
     * load reads the cursor by index, so order matters here: index 0 is the display name and index
     * 6 is the date added. Reordering these without changing load would put values into the wrong
     * item fields.
     */
    private static final String[] COLUMNS = {Media.DISPLAY_NAME, Media.DATA, Media.SIZE, Media.WIDTH,
            Media.HEIGHT, Media.MIME_TYPE, Media.DATE_ADDED};

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    public ImageDataSource(Activity activity, String path, OnImagesLoadedListener listener) {
        this(activity, path, null, listener);
    }

    /**
     * @param path     only the pictures under this path, or all of them when null
     * @param deviceId set on every item
     */
    public ImageDataSource(final Activity activity, final String path, final String deviceId, final OnImagesLoadedListener listener) {
        // Each instance starts its own thread. runOnUiThread posts the result back so the listener
        // can touch views.
        new Thread(() -> {
            final List<ImageFolder> folders = load(activity, path, deviceId);
            activity.runOnUiThread(() -> listener.onImagesLoaded(folders));
        }).start();
    }

    private static List<ImageFolder> load(Activity activity, String path, String deviceId) {
        List<ImageFolder> folders = new ArrayList<>();
        // The path filter is a substring match: with "%" on both sides, a path of "DCIM" matches
        // any file whose data path contains DCIM anywhere, such as /storage/x/DCIM/a.jpg. Sorting
        // by date added, descending, puts the newest row first, and covers are chosen from that
        // order.
        Cursor cursor = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, COLUMNS,
                path == null ? null : Media.DATA + " like ?", path == null ? null : new String[]{"%" + path + "%"},
                Media.DATE_ADDED + " DESC");
        // A null cursor gives the same result as a query with no rows: an empty list.
        if (cursor == null) {
            return folders;
        }
        ImageFolder all = new ImageFolder();
        all.name = activity.getString(ImagePickerResources.StringResources.all_images);
        all.path = "/";
        // A LinkedHashMap keeps directories in first-seen order, which here means ordered by each
        // directory's newest picture.
        LinkedHashMap<String, ImageFolder> byDir = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.name = cursor.getString(0);
            item.path = cursor.getString(1);
            item.size = cursor.getLong(2);
            item.width = cursor.getInt(3);
            item.height = cursor.getInt(4);
            item.mimeType = cursor.getString(5);
            item.addTime = cursor.getLong(6);
            item.deviceId = deviceId;
            all.images.add(item);
            // Folders are keyed by the parent's absolute path, so two directories with the same
            // name in different places stay separate.
            File dir = new File(item.path).getParentFile();
            ImageFolder folder = byDir.get(dir.getAbsolutePath());
            if (folder == null) {
                folder = new ImageFolder();
                folder.name = dir.getName();
                folder.path = dir.getAbsolutePath();
                // Rows arrive newest first, so the first item seen in a directory is its newest
                // and becomes its cover.
                folder.cover = item;
                byDir.put(folder.path, folder);
            }
            folder.images.add(item);
        }
        cursor.close();
        // Folders are added only when at least one picture was read. Otherwise the list stays
        // empty, so the "all" folder never goes out without a cover.
        if (!all.images.isEmpty()) {
            all.cover = all.images.get(0);
            folders.add(all);
            folders.addAll(byDir.values());
        }
        return folders;
    }
}
