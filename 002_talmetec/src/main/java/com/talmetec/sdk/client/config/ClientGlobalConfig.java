/*
 * Gathers the plugin-update client's settings in one shared instance: SDK version, the fetch and
 * report URLs, the request-security switch, and the plugin file name and folder. The URL and flag
 * getters read AdConfigManager on each call, so a change there shows at once.
 */
package com.talmetec.sdk.client.config;

import android.content.Context;

import com.talmetec.sdk.config.AdConfigManager;

import java.io.File;

/**
 * Settings of the plugin-update client.
 */
public final class ClientGlobalConfig {
    private static final ClientGlobalConfig INSTANCE = new ClientGlobalConfig();

    public static ClientGlobalConfig getInstance() {
        return INSTANCE;
    }

    public int getSdkVersion() {
        return AdConfigManager.getInstance().getSdkVersion();
    }

    public String getUrlFetchPlugin() {
        return AdConfigManager.getInstance().getServerUrl() + "/plugin/fetch";
    }

    public String getUrlReport() {
        return AdConfigManager.getInstance().getServerUrl() + "/client/report";
    }

    public boolean isHttpRequestSecurity() {
        return AdConfigManager.getInstance().isDataSecurityEnabled();
    }

    public String getRunPluginFileName() {
        return "run_plugin.jar";
    }

    public File getPluginDir(Context context) {
        // getDir creates this app-private folder if it does not exist yet, so callers get a usable
        // directory.
        return context.getDir("plugin", Context.MODE_PRIVATE);
    }
}
