/*
 * Classifies the current connection as no network, Wi-Fi, 2G, 3G, 4G or unknown, and caches the
 * result and the Wi-Fi name in static strings. getCachedNetworkType queries ConnectivityManager
 * only while the cached type is empty, so the value sticks until setCachedNetworkType replaces it.
 * getWifiName and isWifi both read through that cache. getWifiName fills the name through
 * updateWifiName only when the cached type is Wi-Fi.
 */
package app.system.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import app.util.AppContext;
import app.util.NullSafe;

import com.dorrivik.guagua.basic.util.NetworkType;

import static com.dorrivik.guagua.basic.util.NetworkType.NETWORK_2G;
import static com.dorrivik.guagua.basic.util.NetworkType.NETWORK_3G;
import static com.dorrivik.guagua.basic.util.NetworkType.NETWORK_4G;
import static com.dorrivik.guagua.basic.util.NetworkType.NETWORK_NO;
import static com.dorrivik.guagua.basic.util.NetworkType.NETWORK_UNKNOWN;
import static com.dorrivik.guagua.basic.util.NetworkType.NETWORK_WIFI;

public class NetworkUtil {

    /**
     * Holds NetworkType.toString() of the last classification; empty means the system is queried
     * on the next read.
     */
    public static String cachedNetworkType = "";
    /**
     * Last SSID or Wi-Fi extra info; it is reset to empty whenever the cached type is not Wi-Fi.
     */
    public static String cachedWifiName = "";


    /**
     * While on Wi-Fi, an empty cached name triggers a fresh lookup on every call. A network whose
     * name cannot be read is therefore queried again each time.
     */
    public static String getWifiName() {

        if (TextUtils.isEmpty(cachedNetworkType)) {
            getCachedNetworkType(AppContext.getContext());

        }
        if (!cachedNetworkType.equals(NETWORK_WIFI.toString()))
            cachedWifiName = "";
        else if (TextUtils.isEmpty(cachedWifiName)) {
            NetworkUtil.updateWifiName(true);
        }
        return cachedWifiName;
    }

    /**
     * Any error while classifying is reported as not Wi-Fi.
     */
    public static boolean isWifi(Context aContext) {
        try {
            return TextUtils.equals(getCachedNetworkType(aContext), NETWORK_WIFI.toString());
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static String getCachedNetworkType(final Context aContext) {
        // The lock makes the check and the fill one step, so concurrent first callers query the
        // system once. The return after the block reads the field outside the lock.
        synchronized (NetworkUtil.class) {
            if (TextUtils.isEmpty(cachedNetworkType)) {
                NetworkType networkType = NetworkUtil.getNetworkType(aContext);
                cachedNetworkType = NullSafe.nullToEmpty(networkType.toString());
            }
        }

        return cachedNetworkType;
    }

    public static void setCachedNetworkType(final String aValue) {
        // Storing an empty value makes the next getCachedNetworkType query the system again.
        cachedNetworkType = NullSafe.nullToEmpty(aValue);
    }


    /**
     * Clears the cached name first, so with aRefresh false the cache ends up empty. If an
     * exception is thrown, whatever name was read before it is still stored at the end.
     */
    public static void updateWifiName(final boolean aRefresh) {

        String wifiName = "";
        cachedWifiName = "";
        if (aRefresh) {
            try {
                WifiManager wifiMgr = (WifiManager) AppContext.getContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

                wifiName = NullSafe.nullToEmpty(wifiInfo != null ? wifiInfo.getSSID() : "");
                NullSafe.nullToEmpty(wifiInfo != null ? wifiInfo.getBSSID() : "");

                // A missing SSID, or one containing "unknown", falls back to the extra info of the
                // Wi-Fi NetworkInfo.
                if (TextUtils.isEmpty(wifiName) || wifiName.contains("unknown")) {
                    ConnectivityManager connManager
                            = (ConnectivityManager) AppContext.getContext().getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo networkInfo = connManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    if (networkInfo != null) {
                        wifiName = NullSafe.nullToEmpty(networkInfo.getExtraInfo());

                    }
                }

                if (TextUtils.isEmpty(wifiName)) {
                    wifiName = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        cachedWifiName = wifiName;
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetworkType getNetworkType(Context aContext) {
        try {
            NetworkType networkType = NETWORK_NO;
            NetworkInfo networkInfo = getActiveNetwork(aContext);
            if (networkInfo != null && networkInfo.isAvailable()) {
                // 网络类型为wifi
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = NETWORK_WIFI;
                }
                // 网络类型为mobile
                else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes map by radio generation. GPRS, EDGE, CDMA, 1xRTT and iDEN
                    // are 2G. UMTS, the EVDO revisions, HSDPA, HSUPA, HSPA, HSPA+ and eHRPD are
                    // 3G. LTE is 4G.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            networkType = NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            networkType = NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = NETWORK_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            networkType = NETWORK_2G;
                            break;
                        default:
                            // Subtypes without a case fall back to the subtype name: TD-SCDMA and
                            // the other listed names count as 3G, anything else as unknown. A null
                            // name throws and is caught as unknown.
                            String subTypeName = networkInfo.getSubtypeName();
                            if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("")
                                    || subTypeName.equalsIgnoreCase("")) {
                                networkType = NETWORK_3G;
                            } else {
                                networkType = NETWORK_UNKNOWN;
                            }
                            break;
                    }
                }
                // 网络类型为未知
                else {
                    networkType = NETWORK_UNKNOWN;
                }
            }
            return networkType;
        } catch (Throwable throwable) {
            return NETWORK_UNKNOWN;
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetworkInfo getActiveNetwork(Context aContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

}
