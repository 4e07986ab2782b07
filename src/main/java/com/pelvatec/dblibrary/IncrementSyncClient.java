/*
 * Lets the app supply the fetch of incremental data. The library passes the request string and
 * receives the parsed result through IncrementCallback.
 */
package com.pelvatec.dblibrary;

import android.content.Context;

import com.pelvatec.dblibrary.model.IncrementModel;

public interface IncrementSyncClient {

    interface IncrementCallback{
        void onIncrement(IncrementModel model);
    }

    void fetchIncrement(Context context, String params, IncrementCallback callback);
}
