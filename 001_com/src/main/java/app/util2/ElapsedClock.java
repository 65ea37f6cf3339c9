package app.util2;

import android.os.SystemClock;

public class ElapsedClock {

    /**
     * Milliseconds since boot, not affected by clock changes.
     */
    public static long getElapsed() {
        return SystemClock.elapsedRealtime();
    }
}
