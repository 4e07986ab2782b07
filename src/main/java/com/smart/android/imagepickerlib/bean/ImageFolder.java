/*
 * A serializable holder that ImageDataSource fills and the picker screens read through its public
 * fields; cover is one of the items in images.
 */
package com.smart.android.imagepickerlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder of pictures: its name, its path and the pictures in it, newest first.
 */
public class ImageFolder implements Serializable {

    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
