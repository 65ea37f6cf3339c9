/*
 * Holds the plugin state read from JSON field "state", 0 when the object or field is absent.
 */
package com.talmetec.sdk.core.adload.model;

import org.json.JSONObject;

public class PluginInfo {
    private final int pluginState;

    public PluginInfo(JSONObject json) {
        pluginState = json == null ? 0 : json.optInt("state", 0);
    }

    public int getPluginState() {
        return pluginState;
    }
}
