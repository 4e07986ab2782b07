/*
 * Gson target whose data holds a VersionInfo, null when the answer has none.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.VersionInfo;
import com.xz.android.net.ApiResponse;

public class VersionResponse extends ApiResponse {
    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }
}
