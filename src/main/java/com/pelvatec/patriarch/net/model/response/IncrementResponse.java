/*
 * Gson target for the increment sync answer; data is the IncrementModel with all four synced
 * lists.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.dblibrary.model.IncrementModel;
import com.xz.android.net.ApiResponse;

public class IncrementResponse extends ApiResponse {
    private IncrementModel data;

    public IncrementModel getData() {
        return data;
    }
}
