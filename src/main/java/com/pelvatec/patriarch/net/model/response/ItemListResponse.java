/*
 * Gson target for an unpaged list of DayRecords under results, null when the key is absent.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.DayRecords;
import com.xz.android.net.ApiResponse;

import java.util.ArrayList;

public class ItemListResponse extends ApiResponse {
    private ArrayList<DayRecords> results;

    public ArrayList<DayRecords> getResults() {
        return results;
    }
}
