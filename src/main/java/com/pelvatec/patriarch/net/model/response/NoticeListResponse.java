/*
 * Gson target for a page of notices; results is null when the key is absent and empty for an empty
 * page.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.NoticeModel;
import com.pelvatec.patriarch.net.paging.PagedModel;

import java.util.ArrayList;

/**
 * A page of results; the paging counters (PagedModel) stand beside them at the top level.
 */
public class NoticeListResponse extends PagedModel {
    private ArrayList<NoticeModel> results;

    public ArrayList<NoticeModel> getResults() {
        return results;
    }
}
