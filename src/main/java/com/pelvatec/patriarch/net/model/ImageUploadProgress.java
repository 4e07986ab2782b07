/*
 * Immutable value holder: the constructor sets all three fields once and they are only read
 * afterwards. percent is an int, so progress moves in whole-percent steps.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * The data of a picture message: its upload percent and its size in pixels.
 */
public class ImageUploadProgress extends Base {
    private int percent;
    private int width;
    private int height;

    public ImageUploadProgress(int percent, int width, int height) {
        this.percent = percent;
        this.width = width;
        this.height = height;
    }

    public int getPercent() {
        return percent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
