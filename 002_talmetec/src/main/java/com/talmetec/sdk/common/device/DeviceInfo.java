/*
 * Read-only device and app facts for one Context: package and version name, a device id from
 * DeviceUtils, and brand, model and API level from Build.
 */
package com.talmetec.sdk.common.device;

import android.content.Context;
import android.os.Build;

import com.talmetec.sdk.common.util.AppUtils;
import com.talmetec.sdk.common.util.DeviceUtils;

public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAPPVersion() {
        return AppUtils.getVersionName(context);
    }

    public String getDeviceUserId() {
        return DeviceUtils.getDeviceId(context);
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public int getOsVersion() {
        // The API level as a number, e.g. 33, not the release name.
        return Build.VERSION.SDK_INT;
    }
}
