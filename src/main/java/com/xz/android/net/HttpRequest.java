/*
 * Carries one request's settings and turns OkHttp's callbacks into a single delivery. onFailure
 * and onResponse both end in deliver, which posts to ExecutorProvider's shared instance. There it
 * stores the envelope and its code, calls the callback, then runs the onResult and onFinish hooks.
 * showLoading and onResult are empty hooks for subclasses. getResponse and getCode read null or 0
 * until a delivery has run.
 */
package com.xz.android.net;

import android.content.Context;

import com.google.gson.Gson;
import com.xz.android.net.internal.BaseApi;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.ExecutorProvider;
import com.xz.android.net.internal.GsonResponseParser;
import com.xz.android.net.internal.RequestCallback;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseParser;
import com.xz.android.net.internal.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One request: it reads the answer's envelope, has the parser read the typed data of a successful
 * answer, and on the main thread hands both to the callback, then to onResult.
 */
public class HttpRequest implements RequestCallback {

    private Context context;
    private BaseApi api;
    private ExecutorProvider executorProvider;
    private final String url;  // the path on the server, so that a request can be sent again
    private final RequestParams params;
    private boolean loading;
    private Object tag;
    private ResponseParser parser;
    private Gson gson;
    private ResultCallback callback;
    private int code;
    private ApiResponse response;

    public HttpRequest(Context context, BaseApi api, ExecutorProvider executorProvider, String url,
                       RequestParams params, boolean inBackground, boolean isPost, Object tag,
                       ResponseParser parser, Gson gson, ResultCallback callback) {
        this.context = context;
        this.api = api;
        this.executorProvider = executorProvider;
        this.url = url;
        this.params = params;
        // BaseApi passes !isShow as inBackground, so loading ends up equal to the caller's isShow.
        this.loading = !inBackground;
        this.tag = tag;
        this.parser = parser;
        this.gson = gson;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        // BaseApi calls this once, before the call is enqueued. The hook runs whatever loading is,
        // so a subclass can check isShowLoading.
        showLoading();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure, including a cancelled call, gets a fresh ApiResponse and no data.
        deliver(new ApiResponse(), null);
    }

    @Override
    public void onResponse(Call call, Response httpResponse) throws IOException {
        // The body is read in full once, as a string, because both parsers below need it and a
        // response body can be consumed only once.
        String body = httpResponse.body() == null ? "" : httpResponse.body().string();
        ApiResponse envelope = new GsonResponseParser().parseResponse(gson, httpResponse.code(), httpResponse.headers(), body);
        // A null envelope is swapped for a fresh ApiResponse, so deliver and the callback never
        // see null.
        if (envelope == null) {
            envelope = new ApiResponse();
        }
        Object data = null;
        // Typed parsing is skipped for an unsuccessful envelope or a missing parser, leaving data
        // null.
        if (envelope.isSuccess() && parser != null) {
            try {
                data = parser.parse(gson, httpResponse.code(), httpResponse.headers(), body);
            } catch (RuntimeException e) {
                // A parser exception throws away the server's envelope for a fresh one, the same
                // shape a transport failure delivers, and data stays null.
                envelope = new ApiResponse();
            }
        }
        deliver(envelope, data);
    }

    private void deliver(final ApiResponse answer, final Object data) {
        ExecutorProvider.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // response and code are set before the callback, so getResponse and getCode
                // already hold this answer inside the callback and inside onResult.
                response = answer;
                code = answer.getCode();
                if (callback != null) {
                    callback.onResult(answer, data);
                }
                onResult();
                onFinish();
            }
        });
    }

    public void showLoading() {
    }

    public void onResult() {
    }

    public boolean isShowLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public Context getContext() {
        return context;
    }

    public BaseHttpClient getExecutorProvider() {
        return (BaseHttpClient) executorProvider;
    }

    public Object getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public String getUrl() {
        return url;
    }

    public RequestParams getParams() {
        return params;
    }

    public ResponseParser getParser() {
        return parser;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    public void setExecutorProvider(ExecutorProvider executorProvider) {
        this.executorProvider = executorProvider;
    }

    public void setApi(BaseApi api) {
        this.api = api;
    }
}
