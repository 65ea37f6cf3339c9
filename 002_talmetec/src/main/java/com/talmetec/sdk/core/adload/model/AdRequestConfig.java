/*
 * Parses the server's plan for one ad request: the serving source and type, mode switches, retry
 * settings, conversion flags, plugin info and an ordered list of per-source configs. An integer
 * switch counts as on only when it is exactly 1. Copies can be made, optionally served by another
 * source, and the retry count and limit are then adjusted through setters. The fields are
 * package-private, so code in the same package reads them directly.
 */
package com.talmetec.sdk.core.adload.model;

import com.talmetec.sdk.exception.AdSdkException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer for one ad request: which source serves it, how, and how to retry.
 */
public class AdRequestConfig {
    /**
     * Built from empty JSON, so it has source 0 and no sdk configs, and isEmpty is true.
     */
    public static final AdRequestConfig EMPTY = new AdRequestConfig(new JSONObject());
    int source;
    int sourceType;
    int slotTypeStyle;
    boolean apiMode;
    boolean directPreferred;
    boolean directApi;
    boolean fallbackApi;
    int retryMaxCount;
    int retryCount;
    /**
     * -1 means no caller limit; see getRetryMaxCount.
     */
    int retryLimit = -1;
    boolean directApiRetry;
    boolean apiRetry;
    boolean convertSupported;
    boolean convertRequired;
    boolean convertForced;
    int downloadConfirmMode;
    int apiOrSdkAdType;
    PluginInfo pluginInfo;
    List<Ad3rdSdkConfig> sdkConfigList = new ArrayList<>();
    /**
     * Not read from JSON; it is only set through setExtraInfo or copied from another config.
     */
    JSONObject extraInfo;

    public AdRequestConfig(JSONObject json) {
        source = json.optInt("source");
        sourceType = json.optInt("source_type");
        slotTypeStyle = json.optInt("slot_type_style");
        apiMode = json.optInt("api_mode") == 1;
        directPreferred = json.optInt("direct_preferred") == 1;
        directApi = json.optInt("direct_api") == 1;
        fallbackApi = json.optInt("fallback_api") == 1;
        retryMaxCount = json.optInt("retry_max_count");
        directApiRetry = json.optInt("direct_api_retry") == 1;
        apiRetry = json.optInt("api_retry") == 1;
        convertSupported = json.optInt("convert_supported") == 1;
        convertRequired = json.optInt("convert_required") == 1;
        convertForced = json.optInt("convert_forced") == 1;
        downloadConfirmMode = json.optInt("download_confirm_mode");
        apiOrSdkAdType = json.optInt("api_or_sdk_ad_type");
        // The plugin object may be absent; it is passed to PluginInfo exactly as optJSONObject
        // returns it.
        pluginInfo = new PluginInfo(json.optJSONObject("plugin"));
        JSONArray list = json.optJSONArray("sdk_configs");
        // The null check lets an answer without "sdk_configs" leave the list empty; otherwise the
        // configs keep the server's order.
        for (int i = 0; list != null && i < list.length(); i++) {
            sdkConfigList.add(new Ad3rdSdkConfig(list.optJSONObject(i)));
        }
    }

    /**
     * Copies every field, including retryCount and retryLimit. Sdk configs are copied one by one
     * so the copy's list and entries can change freely, while pluginInfo and extraInfo stay shared
     * with the original.
     */
    public AdRequestConfig(AdRequestConfig o) {
        source = o.source;
        sourceType = o.sourceType;
        slotTypeStyle = o.slotTypeStyle;
        apiMode = o.apiMode;
        directPreferred = o.directPreferred;
        directApi = o.directApi;
        fallbackApi = o.fallbackApi;
        retryMaxCount = o.retryMaxCount;
        retryCount = o.retryCount;
        retryLimit = o.retryLimit;
        directApiRetry = o.directApiRetry;
        apiRetry = o.apiRetry;
        convertSupported = o.convertSupported;
        convertRequired = o.convertRequired;
        convertForced = o.convertForced;
        downloadConfirmMode = o.downloadConfirmMode;
        apiOrSdkAdType = o.apiOrSdkAdType;
        pluginInfo = o.pluginInfo;
        extraInfo = o.extraInfo;
        for (Ad3rdSdkConfig c : o.sdkConfigList) {
            sdkConfigList.add(new Ad3rdSdkConfig(c));
        }
    }

    /** A copy served by the given source. */
    public AdRequestConfig(AdRequestConfig o, int source) {
        this(o);
        // Only the source differs from a plain copy, so another source can be tried with the same
        // retry and slot settings.
        this.source = source;
    }

    public boolean isEmpty() {
        // Empty only when there are no sdk configs and the source is 0; a source alone or a single
        // config makes it non-empty.
        return sdkConfigList.isEmpty() && source == 0;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public int getSource() {
        return source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getSlotTypeStyle() {
        return slotTypeStyle;
    }

    public boolean isApiMode() {
        return apiMode;
    }

    public boolean isDirectPreferred() {
        return directPreferred;
    }

    public boolean isDirectApi() {
        return directApi;
    }

    public boolean isFallbackApi() {
        return fallbackApi;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public int getRetryMaxCount() {
        // Once a limit is set, the result is the smaller of the limit and the server's maximum.
        // With a maximum of 5, a limit of 2 gives 2, a limit of 0 gives 0, and the default -1
        // gives 5.
        return retryLimit >= 0 ? Math.min(retryLimit, retryMaxCount) : retryMaxCount;
    }

    public Ad3rdSdkConfig getRetrySdkConfig(int index) {
        // Any index outside the list gives null instead of throwing.
        return index >= 0 && index < sdkConfigList.size() ? sdkConfigList.get(index) : null;
    }

    public List<Ad3rdSdkConfig> getSdkConfigList() {
        return sdkConfigList;
    }

    public void setSdkConfigList(List<Ad3rdSdkConfig> list) {
        // Stores the given list itself, not a copy.
        sdkConfigList = list;
    }

    public Ad3rdSdkConfig getFirstSdkConfig() throws AdSdkException {
        if (sdkConfigList.isEmpty()) {
            // Throws AdSdkException with code 12, whereas getSlotConfig returns null for the same
            // empty list.
            throw new AdSdkException(12, "no sdk config");
        }
        return sdkConfigList.get(0);
    }

    public boolean isDirectApiRetryEnabled() {
        // A limit of 0 switches this retry off even when the server enabled it; -1 or any positive
        // limit leaves the server flag in charge.
        return directApiRetry && retryLimit != 0;
    }

    public boolean isApiRetryEnabled() {
        return apiRetry && retryLimit != 0;
    }

    public boolean isConvertSupported() {
        return convertSupported;
    }

    public boolean isConvertRequired() {
        return convertRequired;
    }

    public boolean isConvertForced() {
        return convertForced;
    }

    public int getDownloadConfirmMode() {
        return downloadConfirmMode;
    }

    public int getApiOrSdkAdType() {
        return apiOrSdkAdType;
    }

    public Ad3rdSdkConfig getSlotConfig() {
        return sdkConfigList.isEmpty() ? null : sdkConfigList.get(0);
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    @Override
    public String toString() {
        // Leaves out several flags, the plugin and the extra info.
        return "AdRequestConfig{source=" + source + ", sourceType=" + sourceType + ", slotTypeStyle=" + slotTypeStyle
                + ", fallbackApi=" + fallbackApi + ", retryMaxCount=" + retryMaxCount + ", sdkConfigs=" + sdkConfigList + '}';
    }
}
