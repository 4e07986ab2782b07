/*
 * A life option entry with a name, the chosen option text and an image, all read-only.
 */
package com.pelvatec.patriarch.net.model;

public class OptionItem {
    private String name;
    private String optionContent;
    private String image;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getOptionContent() {
        return optionContent;
    }
}
