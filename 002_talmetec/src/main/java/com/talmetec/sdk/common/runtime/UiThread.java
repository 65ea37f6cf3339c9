/*
 * Schedules work on the main looper: execute runs it at once when already on the main thread,
 * while post always queues it behind pending messages.
 */
package com.talmetec.sdk.common.runtime;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class UiThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThread() {
    }

    public static void execute(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    public static void post(Runnable r) {
        HANDLER.post(r);
    }
}
