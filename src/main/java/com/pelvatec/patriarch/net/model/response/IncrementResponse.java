package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.dblibrary.model.IncrementModle;
import com.xz.android.net.ApiResponse;

public class IncrementResponse extends ApiResponse {
    private IncrementModle data;

    public IncrementModle getData() {
        return data;
    }
}
