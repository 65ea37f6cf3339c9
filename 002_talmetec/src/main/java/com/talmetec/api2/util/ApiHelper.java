/*
 * Static entry points for the shared API image cache and the main-thread handler, exposed only as
 * ImageCache and Handler types.
 */
package com.talmetec.api2.util;

import android.os.Handler;

import com.talmetec.api2.core.ApiImageCache;
import com.talmetec.api2.request.MainHandler;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;

public final class ApiHelper {
    private ApiHelper() {
    }

    public static ImageLoader.ImageCache getImageCache() {
        return ApiImageCache.getCache();
    }

    public static Handler getMainHandler() {
        return MainHandler.getInstance();
    }
}
