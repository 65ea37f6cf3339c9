/*
 * Install prompt settings read once from JSON; a missing imageUrl or buttonText becomes an empty
 * string, not null.
 */
package com.talmetec.sdk.core.ad.model;

import org.json.JSONObject;

public class InstallConfig {
    private final String imageUrl;
    private final String buttonText;

    public InstallConfig(JSONObject json) {
        imageUrl = json.optString("imageUrl");
        buttonText = json.optString("buttonText");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }
}
