package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

/** Stand-in for the agoo vendor push channel register (SDK not served): a desktop has no vendor channel, so it only logs. */
public class HuaWeiRegister {
    public static void register(Context context) {
        Log.d("HuaWeiRegister", "no vendor push channel on this device");
    }
}
