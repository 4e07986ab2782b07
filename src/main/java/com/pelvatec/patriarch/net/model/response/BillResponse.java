/*
 * Gson target for one bill; getData returns null when the answer has no data.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.BillModel;
import com.xz.android.net.ApiResponse;

public class BillResponse extends ApiResponse {
    private BillModel data;

    public BillModel getData() {
        return data;
    }
}
