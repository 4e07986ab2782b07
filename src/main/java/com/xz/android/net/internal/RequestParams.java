/*
 * Collects string form fields and builds an OkHttp form body from them. Numbers are stored as
 * their decimal text. A multipart builder can also be read, and it is set to form type when
 * present.
 */
package com.xz.android.net.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * <pre>
 *     desc   : 请求参数
 * </pre>
 */
public class RequestParams implements Serializable {
    private MultipartBody.Builder mMultipartBuilder;

    private Map<String, String> formParams = new HashMap<>();

    public RequestParams put(String key, String value) {
        // A null key or value is dropped without error, and a repeated key replaces the earlier
        // value.
        if (key != null && value != null) {
            formParams.put(key, value);
        }
        return this;
    }

    public RequestParams put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public FormBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        if (formParams != null) {
            // Fields come out in HashMap order, so their order in the body need not match
            // insertion order.
            for (String key : formParams.keySet()) {
                builder.add(key, formParams.get(key));
            }
        }
        return builder.build();
    }


    public MultipartBody.Builder getMultipartBuilder() {
        // Returns null when no builder is held.
        if (mMultipartBuilder != null) {
            mMultipartBuilder.setType(MultipartBody.FORM);
        }
        return mMultipartBuilder;
    }
}
