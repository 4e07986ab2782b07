/*
 * Holds the picker settings and the live state of one pick in a single process-wide instance: the
 * loaded folders, the index of the folder shown, the selected items and the listeners told of each
 * change. Screens read settings through the getters. They call setImageFolders and
 * setCurrentFolder before getCurrentImageList, and route every check or uncheck through
 * setImageSelected so that listeners see it. reset clears the pick state between uses and keeps
 * the settings. openCamera records the target file, which the caller reads back with
 * getTakeImageFile once the camera returns.
 */
package com.smart.android.imagepickerlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.smart.android.imagepickerlib.bean.ImageFolder;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.ImageLoader;
import com.smart.android.imagepickerlib.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's settings and the current selection, shared by its screens.
 */
public class ImagePicker {

    /**
     * Created eagerly, so getInstance always returns this same object and every screen shares its
     * state.
     */
    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    /**
     * Defaults: up to 9 pictures in multi mode, crop output of 800x800 and a focus frame of
     * 600x600.
     */
    private int selectLimit = 9;
    private boolean multiMode = true;
    private boolean showCamera;
    private boolean crop;
    private boolean keepRatio = true;
    private int outputWidth = 800, outputHeight = 800;
    private int focusWidth = 600, focusHeight = 600;
    private CropImageView.Style focusStyle = CropImageView.Style.RECTANGLE;
    /**
     * Set only by openCamera and null until then.
     */
    private File takeImageFile;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private List<ImageFolder> imageFolders = new ArrayList<>();
    private int currentFolder;
    private final List<OnPickerChangeListener> listeners = new ArrayList<>();

    public interface OnPickerChangeListener {
        void onPickerChanged(int position, ImageItem item, boolean isAdd);
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** Starts a new pick: no selection, no folders, no listeners. The settings stay. */
    public void reset() {
        listeners.clear();
        selectedImages.clear();
        // This makes a new list instead of calling clear(). setImageFolders stores the caller's
        // own list, so clearing it would empty a list the caller still holds.
        imageFolders = new ArrayList<>();
        currentFolder = 0;
    }

    public ImageLoader getImageLoader() { return imageLoader; }
    public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }
    public int getSelectLimit() { return selectLimit; }
    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }
    public boolean isMultiMode() { return multiMode; }
    public boolean isShowCamera() { return showCamera; }
    public boolean isCrop() { return crop; }
    public boolean isKeepRatio() { return keepRatio; }
    public int getOutputWidth() { return outputWidth; }
    public int getOutputHeight() { return outputHeight; }
    public int getFocusWidth() { return focusWidth; }
    public int getFocusHeight() { return focusHeight; }
    public CropImageView.Style getFocusStyle() { return focusStyle; }
    public File getTakeImageFile() { return takeImageFile; }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public void setCurrentFolder(int position) {
        currentFolder = position;
    }

    public ArrayList<ImageItem> getCurrentImageList() {
        // Returns the shown folder's own list, not a copy, so changes to it change that folder.
        // With no folders it returns a new empty list. Otherwise currentFolder must be a valid
        // index into imageFolders.
        return imageFolders.isEmpty() ? new ArrayList<ImageItem>() : imageFolders.get(currentFolder).images;
    }

    /**
     * This is the live list, so adding to or removing from it directly skips the listeners.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectedImageCount() {
        return selectedImages.size();
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public void setImageSelected(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            // contains decides duplicates, so checking the same item twice keeps a single entry.
            // Unchecking an item that is not selected changes nothing, but the listeners still
            // fire.
            if (!selectedImages.contains(item)) selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        // Iterates over a copy so that a listener can add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnPickerChangeListener listener : new ArrayList<>(listeners)) listener.onPickerChanged(position, item, isAdd);
    }

    public void addOnPickerChangeListener(OnPickerChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPickerChangeListener(OnPickerChangeListener listener) {
        listeners.remove(listener);
    }

    /** The file a crop is written to, in the app's cache. */
    public File getCropFile(Context context) {
        File dir = new File(context.getCacheDir(), "crop");
        // mkdirs creates the crop folder when it is missing. The file name comes from the current
        // time in milliseconds, so each call normally gives a new file.
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Asks the system camera for a picture, to be written to {@link #getTakeImageFile()}. */
    public void openCamera(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider". The app must declare a
        // FileProvider with that authority that covers this directory, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takeImageFile);
        // The write grant lets the camera app write the picture to the content URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Lets the media store know of a new picture. */
    public static void scanImageFile(Context context, File file) {
        // Asks the media scanner to index the file, so that later media store queries, including
        // ImageDataSource's, find it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
