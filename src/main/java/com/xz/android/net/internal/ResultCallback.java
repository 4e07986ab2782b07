package com.xz.android.net.internal;

import com.xz.android.net.ApiResponse;

/**
 * <pre>
 *     desc   : 回调
 * </pre>
 */
public interface ResultCallback<T> {

    /**
     * Delivers the ApiResponse together with a value of the callback's type parameter.
     */
    void onResult(ApiResponse response, T data);

}
