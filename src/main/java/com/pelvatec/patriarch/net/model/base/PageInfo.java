/*
 * Paging cursor: page and size go out with a request, totalPage and totalSize come back from the
 * server, and hasMoreData compares page with totalPage.
 */
package com.pelvatec.patriarch.net.model.base;

/**
 * A page request and, once answered, the server's paging counters.
 */
public class PageInfo extends Base {

    private int page = 1;
    private int size = 10;
    private int totalPage;
    private int totalSize;

    public PageInfo() {
    }

    public PageInfo(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public PageInfo(PageInfo other) {
        copy(other);
    }

    public PageInfo(Integer page, Integer size, Integer totalPage, Integer totalSize) {
        // Null boxed values, which JSON may give, take the same defaults as a new cursor: page 1,
        // size 10, totals 0.
        this.page = page == null ? 1 : page;
        this.size = size == null ? 10 : size;
        this.totalPage = totalPage == null ? 0 : totalPage;
        this.totalSize = totalSize == null ? 0 : totalSize;
    }

    public void copy(PageInfo other) {
        // A null source leaves every field unchanged.
        if (other == null) {
            return;
        }
        page = other.page;
        size = other.size;
        totalPage = other.totalPage;
        totalSize = other.totalSize;
    }

    public boolean hasMoreData() {
        // Page 2 of 3 gives true and page 3 of 3 gives false; before any answer totalPage is 0, so
        // the result is false.
        return page < totalPage;
    }

    public void reset() {
        // size is kept, so the next request asks for the same page length.
        page = 1;
        totalPage = 0;
        totalSize = 0;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }
}
