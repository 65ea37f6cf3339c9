/*
 * Starts a plugin update for an ad request only when the request is not a conversion, the config's
 * plugin state equals the updatable value, and enough minutes have passed since the stored plugin
 * time. A static volatile flag is set under the class lock before UpdateManager.update is called.
 * PluginUpdateCallback or any exception here clears it, so no second update starts while one is
 * pending.
 */
package com.talmetec.sdk.support;

import android.content.Context;
import android.util.Log;

import com.talmetec.sdk.client.update.UpdateManager;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.core.adload.model.PluginInfo;

public class PluginUpdater {
    private static int UPDATABLE_PLUGIN_STATE = 1;
    /**
     * Shared with PluginUpdateCallback; true from the moment an update starts until its callback
     * runs or an exception clears it.
     */
    static volatile boolean callbackPending = false;
    public static void updatePlugin(AdRequestContext adRequestContext) {
        try {
            boolean isConvert = CacheKeyBuilder.isConvert(adRequestContext.getRequest());
            AdLog.log("SDKPLGHP", "sdkPluginUpdate enter" + " isConvert = " + isConvert);
            if (!isConvert) {
                PluginInfo pluginInfo = adRequestContext.getConfig().getPluginInfo();
                // A missing PluginInfo leaves the state at 0, which never equals the updatable
                // state 1, so no update runs.
                int plgd = 0;
                if (pluginInfo != null) {
                    plgd = pluginInfo.getPluginState();
                }
                AdLog.log("SDKPLGHP", "plgd = " + plgd);
                if (plgd == UPDATABLE_PLUGIN_STATE) {
                    Context context = adRequestContext.getRequest().getContext();
                    long mTime = UpdateManager.getDefault().getPlgTime(context);
                    long updateInterval = UpdateManager.getDefault().getUpdateInterval(context);
                    long currentTime = System.currentTimeMillis();
                    // minutes since the last plugin update
                    mTime = (currentTime - mTime) / 60000;
                    AdLog.log("SDKPLGHP", " updateInterval = " + updateInterval + " mTime = " + mTime);
                    // The elapsed time is cut to whole minutes by integer division: 119,999 ms
                    // gives 1, so with an interval of 2 the update still waits.
                    if (mTime >= updateInterval) {
                        AdLog.log("SDKPLGHP", "isCallback= " + callbackPending);
                        // Checking the flag again inside the lock stops two threads that both saw
                        // it false from each starting an update.
                        synchronized (PluginUpdater.class) {
                            if (!callbackPending) {
                                callbackPending = true;
                                UpdateManager.getDefault().update(context, new PluginUpdateCallback());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AdLog.log("SDKPLGHP", "sdkPluginUpdate Exception = " + Log.getStackTraceString(e));
            // Clearing the flag here keeps a failure from blocking every later update.
            callbackPending = false;
        }
    }
}
