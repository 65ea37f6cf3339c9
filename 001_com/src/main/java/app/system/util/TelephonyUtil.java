/*
 * Reads device identifiers from TelephonyManager by looking up getImei(int) and getMeid through
 * reflection. Every failure is caught and dropped, so a missing, inaccessible or throwing method
 * yields an empty string.
 */
package app.system.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 电话信息的辅助类
 */
public class TelephonyUtil {
    /**
     * getMethod finds public methods only, and a null result from the call is returned unchanged.
     */
    public static String getImeiBySlot(Context context, int slotId) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            imei = (String) method.invoke(telephonyManager, slotId);
        } catch (Exception e) {

        }
        return imei;
    }

    public static String getMeid(Context context) {
        String meid = "";
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeclaredMethod searches only the runtime class's own declarations; a null value
            // keeps the empty default.
            Method method = telephonyManager.getClass().getDeclaredMethod("getMeid");
            String value = (String) method.invoke(telephonyManager);
            if (value != null) {
                meid = value;
            }
        } catch (Throwable e) {

        }
        return meid;
    }
}
