/*
 * Keeps per-request state in concurrent maps keyed by request id: responses, reward listeners and
 * download listeners. Landing-page callbacks are delegated to AdCallbackRegistry. Producers put
 * entries before starting a screen or a download, and consumers look them up by the same id.
 * remove clears that id from the three maps and from the registry at once.
 */
package com.talmetec.api2.common;

import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.rewardvideo.ApiRewardVideoListener;
import com.talmetec.api2.view.ApiWebViewActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands API ad responses and listeners to the screens that show them, by request id.
 */
public final class ApiAdStore {
    private static final ApiAdStore INSTANCE = new ApiAdStore();
    final Map<String, JuHeApiAdResponse> responses = new ConcurrentHashMap<>();
    final Map<String, ApiRewardVideoListener> rewardListeners = new ConcurrentHashMap<>();
    final Map<String, ApiDownloadListener> downloadListeners = new ConcurrentHashMap<>();

    public static ApiAdStore getInstance() {
        return INSTANCE;
    }

    public void putResponse(JuHeApiAdResponse response) {
        // The key comes from the response's own request config, so no id is passed in, and a later
        // response for the same id replaces the earlier one.
        responses.put(response.getRequestConfig().getRequestId(), response);
    }

    /**
     * Both response getters read the same map, so a response stored once serves both lookups.
     */
    public JuHeApiAdResponse getRewardResponse(String requestId) {
        return responses.get(requestId);
    }

    public JuHeApiAdResponse getDownloadResponse(String requestId) {
        return responses.get(requestId);
    }

    public void putRewardListener(String requestId, ApiRewardVideoListener listener) {
        rewardListeners.put(requestId, listener);
    }

    public ApiRewardVideoListener getRewardListener(String requestId) {
        return rewardListeners.get(requestId);
    }

    public void putDownloadListener(String requestId, ApiDownloadListener listener) {
        downloadListeners.put(requestId, listener);
    }

    public ApiDownloadListener getDownloadListener(String requestId) {
        return downloadListeners.get(requestId);
    }

    public void putWebCallback(String requestId, ApiWebViewActivity.ActivityCallback callback) {
        AdCallbackRegistry.getInstance().register(requestId, callback);
    }

    public void remove(String requestId) {
        responses.remove(requestId);
        rewardListeners.remove(requestId);
        downloadListeners.remove(requestId);
        AdCallbackRegistry.getInstance().unregister(requestId);
    }
}
