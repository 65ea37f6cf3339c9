/*
 * Volley's image request taking the SDK's listeners, adapted through Response.Adapters; maxWidth
 * and maxHeight limit the decoded size, with 0 meaning no limit.
 */
package com.talmetec.sdk.common.http.toolbox;

import android.graphics.Bitmap;

import com.talmetec.sdk.common.http.Response;

public class ImageRequest extends com.android.volley.toolbox.ImageRequest {
    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config config, Response.ErrorListener errorListener) {
        super(url, Response.Adapters.listener(listener), maxWidth, maxHeight, config, Response.Adapters.error(errorListener));
    }
}
