/*
 * Handles the end of an update started by PluginUpdater: it clears the shared pending flag so a
 * later ad request can start another update, then logs the result code and argument.
 */
package com.talmetec.sdk.support;

import com.talmetec.sdk.client.update.UpdateCallback;
import com.talmetec.sdk.common.log.AdLog;

final class PluginUpdateCallback implements UpdateCallback {
    @Override
    public boolean callback(int i, Object o) {
        PluginUpdater.callbackPending = false;
        AdLog.log("SDKPLGHP",
                "sdkPluginUpdate" + " return code=" + i + " arg=" + (o != null ? o.toString() : "null") + " isCallback=" + PluginUpdater.callbackPending);
        return false;
    }
}
