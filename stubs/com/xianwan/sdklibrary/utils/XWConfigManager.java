package com.xianwan.sdklibrary.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/** Stand-in for the Xianwan SDK's settings (SDK not served): app id and secret from the manifest meta-data XW_APP_ID / XW_APP_SECRET. */
public class XWConfigManager {
    public static String getXWAppID() {
        return meta("XW_APP_ID");
    }

    public static String getXWAppSecret() {
        return meta("XW_APP_SECRET");
    }

    private static String meta(String key) {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager().getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
