/*
 * Turns a response body into an ApiResponse with Gson, ignoring the status code and headers. It
 * falls back to an empty ApiResponse when the JSON is malformed.
 */
package com.xz.android.net.internal;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xz.android.net.ApiResponse;

import okhttp3.Headers;

/**
 * <pre>
 *     desc   : GSON
 * </pre>
 */
public class GsonResponseParser extends ResponseParser {

    @Override
    public Object parse(Gson gson, int statusCode, Headers headers, String responseBody) {
        return parseResponse(gson, statusCode, headers, responseBody);
    }


    public ApiResponse parseResponse(Gson gson, int statusCode, Headers headers, String responseBody) {
        ApiResponse response;
        // On a syntax error the fallback object has a null status, so isSuccess is false, and its
        // message keeps the default network-error text.
        try {
            response = gson.fromJson(responseBody, ApiResponse.class);
        } catch (JsonSyntaxException e) {
            // in case of Json Parse Error
            response = new ApiResponse();
        }
        return response;
    }


}
