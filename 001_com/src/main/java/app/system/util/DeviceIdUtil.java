/*
 * Produces a device identifier and keeps it, AES-encrypted through CryptoUtil, in a file under
 * external storage. getDeviceId first tries that file, then asks a source chosen by platform
 * version, then writes the new value back, so later calls find the stored one. Both file
 * operations do nothing without PermissionUtil's storage permissions. saveDeviceId also records
 * the ID in SharedPreferences.
 */
package app.system.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivik.guagua.AppApplication;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DeviceIdUtil {
    public static final String tag = "";

    public static void saveDeviceId(String deviceId, boolean writeToSdcard) {
        // Empty IDs are ignored, so neither store is overwritten with a blank value.
        if (TextUtils.isEmpty(deviceId)) return;
        //保存到sp
        SPUtils.getInstance().put("device_id", deviceId);
        //保存到外部sdcard
        if (writeToSdcard)
            writeDeviceIdToSdcard(deviceId);
    }


    /**
     * 获取设备ID：先读取sdcard中保存的值，没有则按系统版本生成并写入sdcard
     */
    public static String getDeviceId(Context context) throws SecurityException {
        String deviceId = "";

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readDeviceIdFromSdcard();
            Log.d(tag, "device id from Sdcard = " + deviceId);
        }

        // The source depends on SDK level: Android 10 and later use the app's OAID, 8 and 9 use
        // the Android ID, and older versions use umeng DeviceConfig. An exception or an empty
        // result falls back to DeviceConfig.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceId = AppApplication.getOaid();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = DeviceUtils.getAndroidID();
                } else
                    deviceId = DeviceConfig.getDeviceId(context.getApplicationContext());
            } catch (Exception e) {
                Log.e(tag, "get device id error", e);
            }
            if (TextUtils.isEmpty(deviceId)) deviceId = DeviceConfig.getDeviceId(context.getApplicationContext());
            Log.d(tag, "device id created = " + deviceId);
            // The ID is written back even when it came from the fallback; writeDeviceIdToSdcard
            // itself skips empty values.
            writeDeviceIdToSdcard(deviceId);
        }

        return deviceId;

    }

    /**
     * Returns empty without storage permission, when the file is missing, or when reading or
     * decryption throws. The file holds the hex text that writeDeviceIdToSdcard produced.
     */
    public static String readDeviceIdFromSdcard() {
        String id = "";
        if (!PermissionUtil.hasStoragePermissions())
            return id;
        File dir = new File(Environment.getExternalStorageDirectory(), "");
        try {
            try (FileInputStream is = new FileInputStream(dir)) {

                // available() sizes the buffer so the whole file is read in one call.
                byte[] bb = new byte[is.available()];
                is.read(bb);

                return CryptoUtil.AesCipher.decrypt("", new String(bb));
            }
        } catch (Exception e) {
            Log.e(tag,"getExternalDeviceId",e);
        }
        return id;
    }

    /**
     * Does nothing for an empty ID, without permission, or when the parent directory is missing
     * and cannot be created. Otherwise it replaces the file's content instead of appending.
     */
    public static void writeDeviceIdToSdcard(String deviceId) {
        if (TextUtils.isEmpty(deviceId))
            return;
        if (!PermissionUtil.hasStoragePermissions())
            return;
        File dir = new File(Environment.getExternalStorageDirectory(), "");
        File parent = dir.getParentFile();
        if (parent == null)
            return;
        if (!parent.exists() && !parent.mkdirs())
            return;

        try {
            try (FileOutputStream fos = new FileOutputStream(dir, false)) {
                fos.write(CryptoUtil.AesCipher.encrypt("", deviceId).getBytes());
                fos.flush();
            }
        } catch (Exception e) {
            Log.e(tag,"setExternalDeviceId",e);
        }
    }
}
