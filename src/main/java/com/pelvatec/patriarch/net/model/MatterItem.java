/*
 * A matter entry that pairs an image with a list of text lines.
 */
package com.pelvatec.patriarch.net.model;

import java.util.ArrayList;

public class MatterItem {
    private ArrayList<String> contents;
    private String image;

    public String getImage() {
        return image;
    }

    public ArrayList<String> getContents() {
        return contents;
    }
}
