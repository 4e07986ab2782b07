/*
 * Gson target for a page of student photos; results is null when the key is missing, so callers
 * check before iterating.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.net.paging.PagedModel;

import java.util.ArrayList;

/**
 * A page of results; the paging counters (PagedModel) stand beside them at the top level.
 */
public class StuPhotoListResponse extends PagedModel {
    private ArrayList<StuPhotoModel> results;

    public ArrayList<StuPhotoModel> getResults() {
        return results;
    }
}
