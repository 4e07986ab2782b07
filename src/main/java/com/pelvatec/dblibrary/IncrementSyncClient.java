package com.pelvatec.dblibrary;

import android.content.Context;

import com.pelvatec.dblibrary.model.IncrementModle;

/**
 * Set through DbManager.setSyncCallback. Delivers changed records for the watermarks in params.
 */
public interface IncrementSyncClient {

    interface IncrementCallback{
        void onIncrement(IncrementModle model);
    }

    void fetchIncrement(Context context, String params, IncrementCallback callback);
}
