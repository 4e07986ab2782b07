/*
 * Read-only notice entry with no setters, filled reflectively from JSON; NoticeListResponse
 * carries a page of them.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class NoticeModel extends Base {
    //标题
    private String title;
    //发布时间
    private long publishTime;
    //资讯地址
    private String h5url;

    public String getH5url() {
        return h5url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns publishTime; the getter name differs from the field.
     */
    public long getCreateTime() {
        return publishTime;
    }
}
