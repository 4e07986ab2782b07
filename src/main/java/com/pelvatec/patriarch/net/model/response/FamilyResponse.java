/*
 * Gson target holding one FamilyModel in data, null when the answer carries none.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.FamilyModel;
import com.xz.android.net.ApiResponse;

public class FamilyResponse extends ApiResponse {
    private FamilyModel data;

    public FamilyModel getData() {
        return data;
    }
}
