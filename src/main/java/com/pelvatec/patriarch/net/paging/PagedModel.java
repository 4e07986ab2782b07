/*
 * Base for paged payloads; getPageInfo builds a new PageInfo from the four boxed paging counters
 * on each call.
 */
package com.pelvatec.patriarch.net.paging;

import com.pelvatec.patriarch.net.model.base.PageInfo;

public abstract class PagedModel {
    private Integer page;
    private Integer size;
    private Integer totalPage;
    private Integer totalSize;
    public PageInfo getPageInfo() {
        return new PageInfo(page, size, totalPage, totalSize);
    }
}
