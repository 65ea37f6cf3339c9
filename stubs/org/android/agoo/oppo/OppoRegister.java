package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

/** Stand-in for the agoo vendor push channel register (SDK not served): a desktop has no vendor channel, so it only logs. */
public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.d("OppoRegister", "no vendor push channel on this device");
    }
}
