/*
 * Read-only Serializable model of an attachment; it has only getters, so its fields can be set
 * only reflectively, e.g. by Gson.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * A file attached to a growth record.
 */
public class FuJianPmodel extends Base {
    private String name;
    private long fileSize;
    private String url;

    public String getName() {
        return name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }
}
