/*
 * Keeps the in-flight calls per tag in a map guarded by this object's lock. track adds a call.
 * untrack drops it and removes the tag once its list is empty. cancel takes the whole list out and
 * cancels each call.
 */
package com.xz.android.net.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * A client that sends requests and can cancel those sharing a tag.
 */
public abstract class BaseHttpClient extends ExecutorProvider {

    private final Map<Object, List<Call>> calls = new HashMap<>();

    public abstract void request(Context context, boolean isShow, String path, RequestParams params,
                                 ResponseParser parser, ResultCallback callback);

    protected synchronized void track(Object tag, Call call) {
        List<Call> list = calls.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(tag, list);
        }
        list.add(call);
    }

    protected synchronized void untrack(Object tag, Call call) {
        List<Call> list = calls.get(tag);
        if (list != null && list.remove(call) && list.isEmpty()) {
            calls.remove(tag);
        }
    }

    public synchronized void cancel(Object tag) {
        // Removing the list first means the failures the cancelled calls then report find nothing
        // to untrack.
        List<Call> list = calls.remove(tag);
        if (list != null) {
            for (Call call : list) {
                call.cancel();
            }
        }
    }
}
