/*
 * Each load overload wraps its listener in an AdRequestCallback and calls send. send builds the
 * JSON body from the request, POSTs it through HttpQueue and parses the answer into a
 * JuHeApiAdResponse. Reward requests branch inside an anonymous callback, while native and splash
 * requests use NativeLoadCallback and SplashLoadCallback. A failure to build the body is posted to
 * the main thread; server and parse failures are reported on the thread where the HTTP queue calls
 * back.
 */
package com.talmetec.api2.click;

import com.talmetec.api2.common.AdRequestCallback;
import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.nativead.NativeAdListener;
import com.talmetec.api2.request.ApiRequest;
import com.talmetec.api2.rewardvideo.RewardAdLoader;
import com.talmetec.api2.rewardvideo.RewardVideoAd;
import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.StringRequest;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.config.AdConfigManager;
import com.talmetec.sdk.request.params.RequestParamBuilder;

import org.json.JSONObject;

import java.util.Map;

/**
 * The API ad request: POSTs the request's params to the API ad server and hands the parsed
 * JuHeApiAdResponse to the loader of its ad type.
 */
public final class RequestLoader {
    static final String TAG = "AIDTREQIMPL";

    private RequestLoader() {
    }

    public static void load(ApiRequest request, RewardVideoAd listener) {
        send(request, new AdRequestCallback() {
            @Override
            public void onAdLoaded(JuHeApiAdResponse response) {
                // A response with no groups is reported as code 50000 before isOnlyLoadData is
                // checked.
                if (response.groups.isEmpty()) {
                    listener.onAdError(new AdError2(50000, "广告数据异常"));
                } else if (request.isOnlyLoadData()) {
                    listener.onAdLoaded(response);
                } else {
                    try {
                        new RewardAdLoader().handle(response, listener);
                    } catch (ApiActivityNullException e) {
                        listener.onAdError(new AdError2(50003, e.getMessage()));
                    }
                }
            }

            @Override
            public void onAdError(AdError2 error) {
                listener.onAdError(error);
            }
        });
    }

    public static void load(ApiRequest request, NativeAdListener listener) {
        send(request, new NativeLoadCallback(listener));
    }

    public static void load(ApiRequest request, AdStateListener listener) {
        send(request, new SplashLoadCallback(listener));
    }

    /**
     * Base params come from RequestParamBuilder when the request has ad info, otherwise from an
     * empty object. The fixed keys are put next, and request.getParams() goes last, so its entries
     * overwrite any key of the same name, such as an extra adNum.
     */
    static JSONObject params(ApiRequest request) throws Exception {
        JSONObject params = request.getAdInfo() != null
                ? RequestParamBuilder.buildRequestParams(request.getContext(), request.getAdInfo().getRequest())
                : new JSONObject();
        params.put("codeId", request.getCodeId());
        // An ad count of zero or less is sent as 1.
        params.put("adNum", request.getAdCount() > 0 ? request.getAdCount() : 1);
        params.put("apiAdType", request.getAdType().name());
        params.put("requestId", request.getRequestId());
        for (Map.Entry<String, Object> e : request.getParams().entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        return params;
    }

    static void send(ApiRequest request, AdRequestCallback callback) {
        String url = AdConfigManager.getInstance().getServerUrl() + "/api2/ad";
        String body;
        try {
            body = params(request).toString();
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null" rather than throwing.
            AdRequestDispatcher.dispatchError(callback, new AdError2(50003, String.valueOf(e.getMessage())));
            return;
        }
        AdLog.debug(TAG, "load " + request);
        HttpQueue.add(new StringRequest(url, body, response -> {
            JuHeApiAdResponse parsed;
            try {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.optJSONObject("data");
                // Anything other than code 0 with a data object counts as an error. A missing code
                // reads as -1, and msg becomes the error text when present.
                if (json.optInt("code", -1) != 0 || data == null) {
                    callback.onAdError(new AdError2(50000, json.optString("msg", "广告数据异常")));
                    return;
                }
                parsed = new JuHeApiAdResponse(request, data);
            } catch (Exception e) {
                callback.onAdError(new AdError2(50000, "广告数据异常"));
                return;
            }
            // onAdLoaded is called outside the try, so an exception thrown by the callback is not
            // reported as a parse error.
            callback.onAdLoaded(parsed);
        }, new AdRequestErrorListener(callback)));
    }
}
