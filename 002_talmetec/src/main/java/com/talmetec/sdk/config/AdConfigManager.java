/*
 * Holds process-wide SDK settings in one eagerly created instance: the server base URL set by
 * init, plus switches and per-code-id settings taken from the server's init answer by update. The
 * fields are volatile or live in a concurrent map, so any thread reads the latest values.
 */
package com.talmetec.sdk.config;

import com.talmetec.sdk.client.SdkConfiguration;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's configuration, filled from the server's init answer. The server base URL comes from
 * the "com.sdk.key.SERVER" configuration key or the adsdk.server system property.
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private static final String DEFAULT_SERVER = "https://sdk-api.example";
    private volatile String serverUrl;
    private volatile boolean dataSecurity;
    /**
     * Debug logging starts on until an init answer turns it off.
     */
    private volatile boolean debugLog = true;
    private volatile boolean check;
    private final Map<String, AdServerConfig> serverConfigs = new ConcurrentHashMap<>();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(SdkConfiguration configuration) {
        String url = configuration == null ? null : configuration.getString("com.sdk.key.SERVER", null);
        // A missing configuration or key stores null, so getServerUrl falls back to the system
        // property and then to the built-in default.
        serverUrl = url;
    }

    public String getServerUrl() {
        String url = serverUrl != null ? serverUrl : System.getProperty("adsdk.server", DEFAULT_SERVER);
        // Removes one trailing slash so paths can be appended; a base ending in "api/" comes back
        // ending in "api".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public int getSdkVersion() {
        return 86003;
    }

    public boolean isDataSecurityEnabled() {
        return dataSecurity;
    }

    public boolean isDebugLogEnabled() {
        return debugLog;
    }

    public boolean isCheckEnabled() {
        return check;
    }

    public AdServerConfig getServerConfig(String codeId) {
        AdServerConfig c = codeId == null ? null : serverConfigs.get(codeId);
        // An unknown or null code id gets the shared default settings.
        return c == null ? AdServerConfig.DEFAULT : c;
    }

    /** Applies the server's init answer. */
    public void update(JSONObject json) {
        // Each key falls back to its current value, so a missing key keeps the setting; any number
        // other than 1, such as "debug_log": 2, turns it off.
        dataSecurity = json.optInt("data_security", dataSecurity ? 1 : 0) == 1;
        debugLog = json.optInt("debug_log", debugLog ? 1 : 0) == 1;
        check = json.optInt("check", check ? 1 : 0) == 1;
        JSONObject slots = json.optJSONObject("slots");
        if (slots != null) {
            for (java.util.Iterator<String> it = slots.keys(); it.hasNext(); ) {
                String id = it.next();
                // Code ids in the answer replace their stored settings, while ids absent from the
                // answer keep theirs.
                serverConfigs.put(id, new AdServerConfig(slots.optJSONObject(id)));
            }
        }
    }
}
