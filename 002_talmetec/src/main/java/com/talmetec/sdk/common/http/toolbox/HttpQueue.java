/*
 * Lazily builds and starts one Volley RequestQueue for the process, with a disk cache under the
 * client's cache folder, and adds requests to it.
 */
package com.talmetec.sdk.common.http.toolbox;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.talmetec.sdk.client.AdClientContext;

import java.io.File;

/**
 * The SDK's one request queue, over HttpURLConnection.
 */
public final class HttpQueue {
    private static volatile RequestQueue queue;

    private HttpQueue() {
    }

    public static RequestQueue get() {
        // Double-checked locking on a volatile field, so concurrent first calls create only one
        // queue.
        if (queue == null) {
            synchronized (HttpQueue.class) {
                if (queue == null) {
                    // Needs AdClientContext to hold a client Context before the first call.
                    File dir = new File(AdClientContext.getClientContext().getCacheDir(), "ad_sdk_http");
                    queue = new RequestQueue(new DiskBasedCache(dir), new BasicNetwork(new HurlStack()));
                    // The queue's threads start here, so requests added later run without a
                    // separate start call.
                    queue.start();
                }
            }
        }
        return queue;
    }

    public static <T> Request<T> add(Request<T> request) {
        return get().add(request);
    }
}
