package com.talmetec.api2.request;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler for the API ads.
 */
public final class MainHandler extends Handler {
    private static final MainHandler INSTANCE = new MainHandler();

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        return INSTANCE;
    }
}
