/*
 * Push payload model that Gson fills from the JSON keys title and content. It has no setters.
 */
package com.pelvatec.patriarch.vendor.push;

import com.pelvatec.patriarch.net.model.base.Base;

public class Notify extends Base {

    private String title, content;

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }
}
