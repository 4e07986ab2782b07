/*
 * Builds one OkHttpClient per instance. For each request it makes the subclass's request object
 * and posts the form to the configured host plus path, with the subclass's headers. It tracks the
 * call under the calling Context so that BaseHttpClient.cancel(context) can stop it. OkHttp's
 * callbacks untrack the call before handing on to the request object.
 */
package com.xz.android.net.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.xz.android.net.a.ServerConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends form POSTs to the configured server host plus a path, with the subclass's headers, through
 * the request object the subclass creates.
 */
public abstract class BaseApi extends BaseHttpClient {

    private final OkHttpClient client;
    private final Gson gson = new Gson();

    protected BaseApi(boolean retryOnConnectionFailure) {
        // Connection attempts time out after 15 seconds and reads after 30; retry on connection
        // failure is left to the subclass.
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    protected abstract Map<String, String> getHeaders();

    protected abstract RequestCallback createRequest(Context context, BaseApi api, ExecutorProvider executorProvider,
                                                     String address, RequestParams params, boolean inBackground,
                                                     boolean isPost, Object tag, ResponseParser parser, Gson gson,
                                                     ResultCallback callback);

    @Override
    public void request(Context context, boolean isShow, String path, RequestParams params,
                        ResponseParser parser, ResultCallback callback) {
        // Host and path are joined as they are, with no separator added, so one of them must carry
        // the slash.
        String url = ServerConfig.DEFAULT.getHost(context) + path;
        // The request object gets the path rather than the full address, with the context as its
        // tag; isPost is always true here.
        final RequestCallback request = createRequest(context, this, this, path, params, !isShow, true,
                context, parser, gson, callback);
        Request.Builder builder = new Request.Builder().url(url).post(params.formBody());
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            // header() replaces any earlier value of the same name, so each name from getHeaders
            // is sent once.
            builder.header(header.getKey(), header.getValue());
        }
        final Call call = client.newCall(builder.build());
        final Object tag = context;
        track(tag, call);
        // onStart runs on the calling thread before enqueue, so loading shows before any callback
        // can arrive.
        request.onStart();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                untrack(tag, call);
                request.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws java.io.IOException {
                untrack(tag, call);
                request.onResponse(call, response);
            }
        });
    }
}
