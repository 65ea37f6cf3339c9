/*
 * Static accessor that returns the shared handler bound to the main looper.
 */
package com.talmetec.api2.request;

import android.os.Handler;

public final class RequestHandler {
    private RequestHandler() {
    }

    public static Handler getHandler() {
        return MainHandler.getInstance();
    }
}
