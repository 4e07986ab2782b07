package com.xz.android.net.internal;

import okhttp3.Callback;

/**
 * <pre>
 *     desc   : 请求回调
 * </pre>
 */
public interface RequestCallback extends Callback {

    /**
     * Adds onStart and onFinish to OkHttp's onFailure and onResponse, so implementors must supply
     * all four.
     */
    void onStart();

    void onFinish();


}
