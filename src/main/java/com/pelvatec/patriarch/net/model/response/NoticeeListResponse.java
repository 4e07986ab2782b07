package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.NoticeeModel;
import com.pelvatec.patriarch.net.paging.PagedModel;

import java.util.ArrayList;

/**
 * A page of results; the paging counters (PagedModel) stand beside them at the top level.
 */
public class NoticeeListResponse extends PagedModel {
    private ArrayList<NoticeeModel> results;

    public ArrayList<NoticeeModel> getResults() {
        return results;
    }
}
