/*
 * Forwards to HttpQueue: a() returns the shared queue and a(request) adds a request to it.
 */
package com.talmetec.sdk.common.http.toolbox;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Short name of HttpQueue.
 */
public final class i {
    private i() {
    }

    public static RequestQueue a() {
        return HttpQueue.get();
    }

    public static <T> Request<T> a(Request<T> request) {
        return HttpQueue.add(request);
    }
}
