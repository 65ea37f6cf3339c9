/*
 * Wraps Volley's ImageLoader so callers use SDK types: get starts or reuses Volley's load and
 * converts each response container and error before passing them to the listener.
 */
package com.talmetec.sdk.common.http.toolbox;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.talmetec.sdk.common.http.error.VolleyError;

/**
 * Volley's image loader with the SDK's listener types.
 */
public class ImageLoader {
    private final com.android.volley.toolbox.ImageLoader loader;

    public ImageLoader(RequestQueue queue, com.android.volley.toolbox.ImageLoader.ImageCache cache) {
        loader = new com.android.volley.toolbox.ImageLoader(queue, cache);
    }

    public ImageContainer get(String url, ImageListener listener) {
        return new ImageContainer(loader.get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
            @Override
            public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley calls this at once from get with isImmediate true, holding the cached
                // bitmap or null, and again when the load finishes, so a null bitmap here means
                // still loading.
                listener.onResponse(new ImageContainer(response), isImmediate);
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Errors reach the listener as the SDK's VolleyError via wrap.
                listener.onErrorResponse(VolleyError.wrap(error));
            }
        }));
    }

    public interface ImageCache extends com.android.volley.toolbox.ImageLoader.ImageCache {
    }

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    /**
     * A thin view over Volley's container that exposes only its bitmap and request URL.
     */
    public static class ImageContainer {
        private final com.android.volley.toolbox.ImageLoader.ImageContainer container;

        ImageContainer(com.android.volley.toolbox.ImageLoader.ImageContainer container) {
            this.container = container;
        }

        public Bitmap getBitmap() {
            return container.getBitmap();
        }

        public String getRequestUrl() {
            return container.getRequestUrl();
        }
    }
}
