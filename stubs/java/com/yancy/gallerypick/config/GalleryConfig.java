// Stand-in for GalleryPick (com.yancy.gallerypick), written for this app's calls.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Picker settings. getBuilder() edits this same instance; build() returns it. */
public class GalleryConfig {
    private ImageLoader imageLoader;
    private IHandlerCallBack iHandlerCallBack;
    private String provider;
    /**
     * Stored but never read by the picker here; in the library it marks images as already selected
     * in its grid, just as imageLoader draws the grid's thumbnails and isShowCamera adds a camera
     * cell.
     */
    private List<String> pathList = new ArrayList<>();
    private boolean multiSelect;
    private int maxSize = 9;
    private boolean crop;
    private float aspectRatioX = 1, aspectRatioY = 1;
    private int maxWidth = 500, maxHeight = 500;
    private boolean isShowCamera = true;
    private String filePath;

    private GalleryConfig() {
    }

    public Builder getBuilder() {
        return new Builder(this);
    }

    public ImageLoader getImageLoader() { return imageLoader; }
    public IHandlerCallBack getIHandlerCallBack() { return iHandlerCallBack; }
    public String getProvider() { return provider; }
    public boolean isMultiSelect() { return multiSelect; }
    public int getMaxSize() { return maxSize; }
    public boolean isCrop() { return crop; }
    public float getAspectRatioX() { return aspectRatioX; }
    public float getAspectRatioY() { return aspectRatioY; }
    public int getMaxWidth() { return maxWidth; }
    public int getMaxHeight() { return maxHeight; }
    public boolean isShowCamera() { return isShowCamera; }
    public String getFilePath() { return filePath; }

    public static class Builder {
        private final GalleryConfig config;

        public Builder() {
            this(new GalleryConfig());
        }

        private Builder(GalleryConfig config) {
            this.config = config;
        }

        public Builder imageLoader(ImageLoader imageLoader) { config.imageLoader = imageLoader; return this; }
        public Builder iHandlerCallBack(IHandlerCallBack callBack) { config.iHandlerCallBack = callBack; return this; }
        public Builder provider(String provider) { config.provider = provider; return this; }
        public Builder pathList(List<String> pathList) {
            config.pathList = pathList != null ? pathList : new ArrayList<String>();
            return this;
        }
        public Builder multiSelect(boolean multiSelect) { config.multiSelect = multiSelect; return this; }
        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }
        public Builder crop(boolean crop) { config.crop = crop; return this; }
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            config.crop = crop;
            config.aspectRatioX = aspectRatioX;
            config.aspectRatioY = aspectRatioY;
            config.maxWidth = maxWidth;
            config.maxHeight = maxHeight;
            return this;
        }
        public Builder isShowCamera(boolean isShowCamera) { config.isShowCamera = isShowCamera; return this; }
        public Builder filePath(String filePath) { config.filePath = filePath; return this; }

        public GalleryConfig build() {
            return config;
        }
    }
}
