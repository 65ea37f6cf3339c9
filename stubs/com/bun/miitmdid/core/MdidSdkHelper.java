package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

/** Stand-in for the MSA OAID SDK (SDK not served): like a device without an OAID provider, it answers "not supported" through the listener. */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) listener.OnSupport(false, () -> "");
        return 0;
    }
}
