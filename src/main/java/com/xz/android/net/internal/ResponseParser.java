package com.xz.android.net.internal;

import com.google.gson.Gson;

import okhttp3.Headers;

/**
 * <pre>
 *     desc   : 相应解析器
 * </pre>
 */
public abstract class ResponseParser<T> {

    /**
     * Converts the response body into a type T
     *
     * @param statusCode   the http status code of the response
     * @param headers      response headers
     * @param responseBody  the body of response
     * @return  T type object
     */
    public abstract T parse(Gson gson, int statusCode, Headers headers, String responseBody);

}
