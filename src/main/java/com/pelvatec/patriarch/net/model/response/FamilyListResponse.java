/*
 * Gson target for an unpaged family list: results sits beside ApiResponse's fields, with no paging
 * counters.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.FamilyModel;
import com.xz.android.net.ApiResponse;

import java.util.ArrayList;

public class FamilyListResponse extends ApiResponse {
    private ArrayList<FamilyModel> results;

    public ArrayList<FamilyModel> getResults() {
        return results;
    }
}
