package com.talmetec.sdk.common.app;

import android.content.Context;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.plugin.PluginController;

/**
 * Makes sure the SDK is initialised before an API request is built.
 */
public final class AdContextHelper {
    private AdContextHelper() {
    }

    public static void init(Context context) {
        if (context != null && !AdClientContext.isRealy()) {
            PluginController.getInstance(context).getPlugin().init(context);
        }
    }
}
