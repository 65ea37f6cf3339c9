package com.talmetec.sdk.common.http.toolbox;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A started background thread with a handler of its own.
 */
public class WorkerThread extends HandlerThread {
    private Handler handler;

    public WorkerThread(String name) {
        super(name);
        start();
        handler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
