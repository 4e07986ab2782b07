/*
 * Single BaseApi subclass shared by all its callers. The two overrides are the hooks BaseApi uses,
 * so every call gets headers built at that moment and is wrapped in ValidatedRequest. fetchUptoken
 * is one concrete call: it asks for an upload token and turns the body into a QiniuToken with a
 * parser of its own.
 */
package com.pelvatec.patriarch.net;

import android.content.Context;

import com.google.gson.Gson;
import com.xz.android.net.internal.BaseApi;
import com.xz.android.net.internal.ExecutorProvider;
import com.xz.android.net.internal.RequestCallback;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseParser;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.net.model.QiniuToken;

import java.util.Map;

import okhttp3.Headers;

/**
 * Singleton API whose requests all go through ValidatedRequest and get freshly built headers.
 */
public class PatriarchHttpClient extends BaseApi {


    private PatriarchHttpClient() {
        super(true);
    }

    /**
     * Created eagerly when the class loads and never reassigned, so every caller shares this one
     * instance.
     */
    private static PatriarchHttpClient instance = new PatriarchHttpClient();

    public static synchronized PatriarchHttpClient getInstance() {
        return instance;
    }

    @Override
    protected Map<String, String> getHeaders() {
        // Rebuilt per request, so the random seed and access token reflect the current session.
        return RequestHeaders.buildHeaders();
    }

    @Override
    protected RequestCallback createRequest(Context context,
                                            BaseApi api,
                                            ExecutorProvider executorProvider,
                                            String address,
                                            RequestParams params, boolean inBackground,
                                            boolean isPost,
                                            Object tag,
                                            ResponseParser parser,
                                            Gson gson,
                                            ResultCallback callback) {
        // Gives every request from this API the lost-token, second verification and toast
        // handling.
        return new ValidatedRequest(context, api, executorProvider, address, params, inBackground, isPost, tag, parser, gson, callback);
    }

    public void fetchUptoken(Context context, ResultCallback<QiniuToken> resultCallback) {
        // The parser unwraps the response envelope and hands the callback the QiniuToken from its
        // data field.
        request(context, false, "/qiniu/uptoken", new RequestParams(), new ResponseParser() {
            @Override
            public Object parse(Gson gson, int code, Headers headers, String responseJson) {
                // The declared return type is Object; the value returned is a QiniuToken, matching
                // resultCallback's type parameter.
                return parseToken(gson, code, headers, responseJson);
            }

            // The status code and headers are ignored; only the JSON body is read.
            public QiniuToken parseToken(Gson gson, int code, Headers headers, String responseJson) {
                // Gson builds a QiniuTokenResponse from the whole body and getUptoken takes the
                // token from it. Malformed JSON makes Gson throw JsonSyntaxException, and a null
                // or empty body makes fromJson return null, so getUptoken then throws
                // NullPointerException.
                return gson.fromJson(responseJson, QiniuTokenResponse.class).getUptoken();
            }
        }, resultCallback);
    }
}
