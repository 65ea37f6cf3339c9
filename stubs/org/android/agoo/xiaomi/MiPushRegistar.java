package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/** Stand-in for the agoo vendor push channel register (SDK not served): a desktop has no vendor channel, so it only logs. */
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegistar", "no vendor push channel on this device");
    }
}
