/*
 * Process-wide bitmap memory cache keyed by image URL, plugged into the HTTP toolbox's
 * ImageLoader. The LruCache evicts the least recently used bitmaps once their total size passes
 * the limit.
 */
package com.talmetec.api2.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.talmetec.sdk.common.http.toolbox.ImageLoader;

/**
 * The API ads' image memory cache (4 MB).
 */
public final class ApiImageCache implements ImageLoader.ImageCache {
    private static final ApiImageCache CACHE = new ApiImageCache();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Size is counted in bytes to match the 4 * 1024 * 1024 byte limit, so two 2 MB
            // bitmaps fill the cache.
            return value.getByteCount();
        }
    };

    public static ApiImageCache getCache() {
        return CACHE;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
