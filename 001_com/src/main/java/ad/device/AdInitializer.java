package ad.device;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.util3.PrefStore;

/**
 * 设备标识: reads the IMEI where the phone allows it, keeps it and hands it back.
 */
public class AdInitializer {

    public void collectImei(Activity activity, QueryCallback callback) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            if (callback != null) callback.onFailure(e.getMessage());
            return;
        }
        PrefStore.getInstance(activity).putString(AppConfig.adImeiKey, imei);
        if (callback != null) callback.onSuccess(imei);
    }
}
