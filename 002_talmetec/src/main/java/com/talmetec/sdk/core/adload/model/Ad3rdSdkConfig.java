/*
 * A mutable source number, source id and slot id for one ad source, read from JSON with 0 or ""
 * standing in for missing keys.
 */
package com.talmetec.sdk.core.adload.model;

import org.json.JSONObject;

/**
 * One ad source of a request's config: source, source id and slot id.
 */
public class Ad3rdSdkConfig {
    private int source;
    private String sourceId;
    private String slotId;

    public Ad3rdSdkConfig(JSONObject json) {
        source = json.optInt("source");
        sourceId = json.optString("source_id");
        slotId = json.optString("slot_id");
    }

    /**
     * A field-by-field copy; because strings are immutable, setters on the copy leave the original
     * untouched, which AdRequestConfig's copy constructor relies on.
     */
    public Ad3rdSdkConfig(Ad3rdSdkConfig other) {
        source = other.source;
        sourceId = other.sourceId;
        slotId = other.slotId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Source 3 with ids "a" and "b" gives "source=3,sourceId=a,slotId=b"; toString returns the
     * same text.
     */
    public String getSummary() {
        return "source=" + source + ",sourceId=" + sourceId + ",slotId=" + slotId;
    }

    @Override
    public String toString() {
        return getSummary();
    }
}
