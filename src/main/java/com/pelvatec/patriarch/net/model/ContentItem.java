/*
 * Holds one text entry, used for a day record's performances list.
 */
package com.pelvatec.patriarch.net.model;

public class ContentItem {
    private String content;

    public String getContent() {
        return content;
    }
}
