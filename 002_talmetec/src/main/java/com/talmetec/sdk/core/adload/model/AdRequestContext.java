/*
 * Pairs one client request with the config the server returned for it, and carries a per-request
 * map of extra values plus a response count that other code reads and writes. The static factories
 * build a context either from a config already stored in the request's extras or, for debug use,
 * from a JSON config built locally around source 22 with the request's code id as slot. Several
 * getters return the same request or config under different names.
 */
package com.talmetec.sdk.core.adload.model;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.support.CacheKeyBuilder;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ad request together with the config the server gave for it.
 */
public class AdRequestContext {
    private final AdClientRequest request;
    private final AdRequestConfig config;
    /**
     * ConcurrentHashMap lets values be put and read from different threads, but it rejects nulls,
     * so put with a null value throws NullPointerException.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    /**
     * Volatile, so a count written on one thread is seen by readers on another.
     */
    private volatile int responseCount;

    public AdRequestContext(AdClientRequest request, AdRequestConfig config) {
        this.request = request;
        this.config = config;
    }

    public static String requestIdOf(AdClientRequest request) {
        // A null request maps to an empty id instead of throwing.
        return request == null ? "" : request.getRequestId();
    }

    /** A context from the config the request already carries, or null when it carries none. */
    public static AdRequestContext createAssist(AdClientRequest request) {
        // The request must be non-null; only an AdRequestConfig stored under RESPONSE_DATA counts,
        // so a missing key or any other type yields null.
        Object preset = request.getExtras().get(CacheKeyBuilder.RESPONSE_DATA);
        return preset instanceof AdRequestConfig ? new AdRequestContext(request, (AdRequestConfig) preset) : null;
    }

    /** A context served by the API source without asking the server. */
    public static AdRequestContext createDebug(AdClientRequest request) {
        // A config already carried by the request wins over the locally built one.
        AdRequestContext assist = createAssist(request);
        if (assist != null) {
            return assist;
        }
        try {
            // Builds
            // {"source":22,"fallback_api":1,"sdk_configs":[{"source":22,"source_id":"22","slot_id":<code
            // id>}]}.
            JSONObject json = new JSONObject().put("source", 22).put("fallback_api", 1)
                    .put("sdk_configs", new org.json.JSONArray().put(new JSONObject().put("source", 22).put("source_id", "22").put("slot_id", request.getCodeId())));
            return new AdRequestContext(request, new AdRequestConfig(json));
        } catch (org.json.JSONException e) {
            // If building the JSON fails, the caller still gets a context, with the EMPTY config.
            return new AdRequestContext(request, AdRequestConfig.EMPTY);
        }
    }

    public AdClientRequest getRequest() {
        return request;
    }

    public AdClientRequest getClientRequest() {
        return request;
    }

    public AdRequestConfig getConfig() {
        return config;
    }

    public AdRequestConfig getRequestConfig() {
        return config;
    }

    public AdRequestConfig getAdResponse() {
        return config;
    }

    public String getRequestId() {
        return request.getRequestId();
    }

    public int getResponseCount() {
        return responseCount;
    }

    public void setResponseCount(int responseCount) {
        this.responseCount = responseCount;
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public String getString(String key, String def) {
        Object v = values.get(key);
        // Stored values come back through String.valueOf, so an Integer 5 reads as "5"; an absent
        // key gives def.
        return v == null ? def : String.valueOf(v);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    @Override
    public String toString() {
        // The config part relies on AdRequestConfig's own toString.
        return "AdRequestContext{" + request.getRequestId() + ", " + config + '}';
    }
}
