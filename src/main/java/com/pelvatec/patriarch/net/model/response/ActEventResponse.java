/*
 * Gson target whose data field holds one ActEventModel, null when the answer has none.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.ActEventModel;
import com.xz.android.net.ApiResponse;

public class ActEventResponse extends ApiResponse {
    private ActEventModel data;

    public ActEventModel getData() {
        return data;
    }
}
