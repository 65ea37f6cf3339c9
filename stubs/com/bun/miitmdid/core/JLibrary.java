package com.bun.miitmdid.core;

import android.content.Context;

/** Stand-in for the MSA OAID SDK's loader (SDK not served): there is no native part to load. */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
