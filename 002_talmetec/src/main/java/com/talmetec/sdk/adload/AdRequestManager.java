/*
 * Process-wide client for the SDK's config and ad data. init applies a config saved in
 * SharedPreferences and then queues /sdk/init; requestAdData queues /sdk/ad once for each load.
 * onConfigLoaded keeps the last config for each code id in lastConfigs. A later request for that
 * code id gets this config through the callback at once, before its network request is queued.
 * parseResponse turns a response body into either a config or a failure.
 */
package com.talmetec.sdk.adload;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.StringRequest;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.config.AdConfigManager;
import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.request.params.RequestParamBuilder;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's config and ad-data client: the init request at start and one ad-data request a load.
 */
public final class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();
    /**
     * Maps each code id to the config kept by onConfigLoaded; requestAdData and checkPreload read
     * it.
     */
    final Map<String, AdRequestConfig> lastConfigs = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so notifyConfigUpdate can iterate while listeners are being added without a
     * ConcurrentModificationException.
     */
    final List<Runnable> configListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until init runs; updateAdConfig does not save while it is null.
     */
    SharedPreferences sp;

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    static String url(String path) {
        // Plain concatenation of the configured server URL and the path, so a base ending in '/'
        // gives '//' before the path.
        return AdConfigManager.getInstance().getServerUrl() + path;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("ad_sdk_config", Context.MODE_PRIVATE);
        String saved = sp.getString("config", null);
        if (saved != null) {
            // The saved config is applied with save false, so it is not written back.
            updateAdConfig(this, saved, false);
        }
        // Any exception while building or queuing the init request is logged and swallowed, which
        // leaves the saved config in force.
        try {
            String url = url("/sdk/init");
            HttpQueue.add(new StringRequest(url, RequestParamBuilder.buildCommonParams().toString(),
                    new ConfigResponseHandler(this, url), error -> trace(AdRequestManager.class, "init fail " + error.getMessage())));
        } catch (Exception e) {
            trace(AdRequestManager.class, "init exception " + e);
        }
    }

    void requestAdData(AdClientRequest request, Callback2 callback) {
        String url = url("/sdk/ad");
        JSONObject params = RequestParamBuilder.buildRequestParams(request.getContext(), request);
        AdRequestConfig previous = lastConfigs.get(request.getCodeId());
        trace(AdRequestManager.class, "requestServerAdData enter " + request.getCodeId() + " , preloaded = " + (previous != null));
        // A config kept from an earlier load of the same code id answers at once. The fresh
        // request is still queued and receives that config as previous.
        if (previous != null) {
            dispatchSuccess(request, callback, previous);
        }
        HttpQueue.add(new StringRequest(url, params.toString(),
                new AdDataResponseHandler(this, System.currentTimeMillis(), url, request, callback, previous, params),
                new AdDataErrorHandler(this, previous, callback)));
    }

    public void trace(Class<?> type, String msg) {
        // Logs with the class's simple name as the tag.
        AdLog.debug(type.getSimpleName(), msg);
    }

    public void dispatchSuccess(AdClientRequest request, Callback2 callback, AdRequestConfig config) {
        // Wraps the request and config in a new AdRequestContext and calls onSuccess
        // synchronously.
        callback.onSuccess(new Callback2.SuccessResult<>(new AdRequestContext(request, config)));
    }

    public void handleConfigUpdate() {
        trace(AdRequestManager.class, "config updated , security = " + AdConfigManager.getInstance().isDataSecurityEnabled());
    }

    public void notifyConfigUpdate() {
        // Runs the listeners in order on the calling thread; a listener that throws stops the
        // rest.
        for (Runnable r : configListeners) {
            r.run();
        }
    }

    public void addConfigListener(Runnable listener) {
        configListeners.add(listener);
    }

    /** {"code":0,"msg":"","data":{config}}; a non-zero code or no data is a failure. */
    static Pair<AdRequestConfig, Callback2.Failure> parseResponse(AdRequestManager manager, AdClientRequest request, String body, Callback2 callback) {
        try {
            JSONObject json = new JSONObject(body);
            // code defaults to -1, so a body without a code fails. {"code":0} with no data also
            // fails, with the message "no ad".
            int code = json.optInt("code", -1);
            JSONObject data = json.optJSONObject("data");
            if (code != 0 || data == null) {
                return new Pair<>(AdRequestConfig.EMPTY, new Callback2.ErrorResult<String>(code, json.optString("msg", "no ad"), body));
            }
            return new Pair<>(new AdRequestConfig(data), null);
        } catch (Exception e) {
            manager.trace(AdRequestManager.class, "parse fail " + e);
            return new Pair<>(AdRequestConfig.EMPTY, new Callback2.ErrorResult<String>(50000, "bad ad data", body));
        }
    }

    static void onConfigLoaded(AdRequestManager manager, AdClientRequest request, AdRequestConfig config, String raw) {
        // Replaces any earlier config kept for the same code id.
        manager.lastConfigs.put(request.getCodeId(), config);
    }

    /** The config kept by onConfigLoaded answers the code id's next request at once. */
    static void checkPreload(AdRequestManager manager, AdRequestConfig config, AdClientRequest request) {
        // Only logs whether the stored config is this same instance; nothing is changed.
        manager.trace(AdRequestManager.class, "preload " + request.getCodeId() + " = " + (manager.lastConfigs.get(request.getCodeId()) == config));
    }

    static void updateAdConfig(AdRequestManager manager, String json, boolean save) {
        try {
            // The config is applied before it is saved, so a config that fails to parse or apply
            // is not stored.
            AdConfigManager.getInstance().update(new JSONObject(json));
            if (save && manager.sp != null) {
                manager.sp.edit().putString("config", json).apply();
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, and the caller gets no signal.
            manager.trace(AdRequestManager.class, "updateAdConfig fail " + e);
        }
    }
}
