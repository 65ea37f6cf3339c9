/*
 * Immutable per-code-id settings read from JSON: skipping is disabled only when skip_disabled is
 * 1, and skip_time defaults to 5, which is also what DEFAULT, built from empty JSON, uses.
 */
package com.talmetec.sdk.config;

import org.json.JSONObject;

/**
 * Server settings of one code id.
 */
public class AdServerConfig {
    public static final AdServerConfig DEFAULT = new AdServerConfig(new JSONObject());
    private final boolean skipDisabled;
    private final int skipTime;

    public AdServerConfig(JSONObject json) {
        skipDisabled = json.optInt("skip_disabled", 0) == 1;
        skipTime = json.optInt("skip_time", 5);
    }

    public boolean isSkipDisabled() {
        return skipDisabled;
    }

    public int getSkipTime() {
        return skipTime;
    }
}
