/*
 * Reads the plug state and the charge level from the sticky battery Intent.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {

    private static Intent batteryStatus(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns its last Intent
        // without keeping a receiver, or null when there is none.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isCharging(Context context) {
        Intent status = batteryStatus(context);
        int plugged = status == null ? 0 : status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return plugged != 0;
    }

    /**
     * 0..100.
     */
    public static int getBatteryLevel(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            return 0;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales to a percentage with integer division: level 45 of scale 50 gives 90, and level 1
        // of scale 3 gives 33.
        return scale > 0 ? level * 100 / scale : 0;
    }
}
