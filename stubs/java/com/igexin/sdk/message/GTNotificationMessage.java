// Stand-in for the Getui push SDK (com.igexin.sdk), written for this app's calls: a plain stand-in for a cloud push service.
package com.igexin.sdk.message;

import java.io.Serializable;

/** A notification shown by the push channel; never produced by this stand-in. */
public class GTNotificationMessage implements Serializable {
    private final String title, content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
