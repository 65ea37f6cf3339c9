package com.talmetec.sdk.core.adload.model;

/**
 * Why the click control stopped a request; NONE lets it through.
 */
public class ClickCallback {
    public static final ClickCallback NONE = new ClickCallback("none");
    private final String reason;

    public ClickCallback(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
