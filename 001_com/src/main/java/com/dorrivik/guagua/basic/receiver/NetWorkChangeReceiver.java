/*
 * Reacts to connectivity broadcasts by reading the current network type and comparing it with the
 * cached type string. Only when they differ does it store the new value and post a Counter event
 * on the default EventBus.
 */
package com.dorrivik.guagua.basic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.model.Counter;
import com.dorrivik.guagua.basic.util.NetworkType;
import app.system.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType networkType = NetworkUtil.getNetworkType(context);

        // TextUtils.equals treats a null cached value as unequal to the type string, so the first
        // broadcast with nothing cached always reports.
        String cachedNetworkType = NetworkUtil.getCachedNetworkType(context);
        //只有当网络变化时才上报
        if (!TextUtils.equals(cachedNetworkType, networkType.toString())){
            NetworkUtil.setCachedNetworkType(networkType.toString());
            switch (networkType){
                case NETWORK_WIFI:
                    Log.e("NetWorkChangeReceiver", "当前网络为WIFI ");
                    NetworkUtil.updateWifiName(true);
                    // Wi-Fi posts code 1001, the 2G, 3G and 4G cases post 1003, and no network
                    // posts 1002; only the Wi-Fi case passes true to updateWifiName.
                    EventBus.getDefault().post(new Counter(1001));
                    break;
                case NETWORK_2G:
                case NETWORK_3G:
                case NETWORK_4G:
                    Log.e("NetWorkChangeReceiver", "当前网络为流量");
                    NetworkUtil.updateWifiName(false);
                    EventBus.getDefault().post(new Counter(1003));
                    break;
                case NETWORK_NO:
                    Log.e("NetWorkChangeReceiver", "当前无网络");
                    NetworkUtil.updateWifiName(false);
                    EventBus.getDefault().post(new Counter(1002));
                    break;
                // Types other than WIFI, 2G, 3G, 4G and NO still overwrite the cache above, but
                // they post no event and leave the wifi name alone.
                default:
                    break;
            }
        }
    }
}
