/*
 * Reports whether READ_PHONE_STATE is granted, using checkCallingOrSelfPermission, which accepts a
 * grant held by either the IPC caller or this app.
 */
package com.talmetec.sdk.common.runtime.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasPhonePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
