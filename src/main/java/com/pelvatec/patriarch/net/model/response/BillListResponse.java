/*
 * Gson target for a page of bills; an empty page gives an empty list, and a missing key gives
 * null.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.paging.PagedModel;

import java.util.ArrayList;

/**
 * A page of results; the paging counters (PagedModel) stand beside them at the top level.
 */
public class BillListResponse extends PagedModel {
    private ArrayList<BillModel> results;

    public ArrayList<BillModel> getResults() {
        return results;
    }
}
