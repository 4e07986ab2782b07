/*
 * Gson target for a paged list answer; results holds the items and is null when the JSON has no
 * results key.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.ActEventModel;
import com.pelvatec.patriarch.net.paging.PagedModel;

import java.util.ArrayList;

/**
 * A page of results; the paging counters (PagedModel) stand beside them at the top level.
 */
public class ActEventListResponse extends PagedModel {
    private ArrayList<ActEventModel> results;

    public ArrayList<ActEventModel> getResults() {
        return results;
    }
}
