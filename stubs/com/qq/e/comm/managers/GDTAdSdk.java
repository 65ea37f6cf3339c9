// Stand-in for the GDT ad SDK's start-up: without the SDK there is nothing to start.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String id) { }
}
