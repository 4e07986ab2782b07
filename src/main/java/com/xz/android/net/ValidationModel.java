/*
 * Holds a verification prompt's type, its texts and its two button types. The fields have only
 * getters, so an unset int reads 0 and an unset text reads null.
 */
package com.xz.android.net;

/**
 * A second verification the server asks for: 101 shows a confirm dialog, 102 only a toast. A
 * button of type 102 sends the request again with validation=1; 104 closes the page.
 */
public class ValidationModel {

    private int type;
    private String title;
    private String content;
    private String cancelText;
    private String submitText;
    /**
     * cancelType and submitType take the same button codes, so each button picks its own action.
     */
    private int cancelType;
    private int submitType;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getSubmitText() {
        return submitText;
    }

    public int getCancelType() {
        return cancelType;
    }

    public int getSubmitType() {
        return submitType;
    }
}
