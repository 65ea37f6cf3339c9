/*
 * Handles a successful ad data response: it decodes the body, parses it through
 * AdRequestManager.parseResponse into a config and an optional failure, then stores and dispatches
 * the config or reports the failure. previousResult decides whether callback hears anything: when
 * it is non-empty, a new config is still passed to onConfigLoaded and checkPreload, but neither
 * success nor failure reaches callback. startTime only feeds the elapsed-time log.
 */
package com.talmetec.sdk.adload;

import android.util.Log;
import android.util.Pair;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.util.Decoder;
import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.debug.DebugReporter;
import com.talmetec.sdk.exception.AdSdkDecodeException;

import org.json.JSONObject;

/**
 * 广告请求成功回调
 */
class AdDataResponseHandler implements Response.Listener<String> {

    final AdRequestManager adManager;
    final long startTime;
    final String requestUrl;
    final AdClientRequest adRequest;
    final Callback2 callback;
    final AdRequestConfig previousResult;
    final JSONObject extraInfo;

    AdDataResponseHandler(AdRequestManager adManager, long startTime, String requestUrl, AdClientRequest adRequest, Callback2 callback,
                          AdRequestConfig previousResult, JSONObject extraInfo) {
        this.adManager = adManager;
        this.startTime = startTime;
        this.requestUrl = requestUrl;
        this.adRequest = adRequest;
        this.callback = callback;
        this.previousResult = previousResult;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onResponse(String response) {
        AdLog.printf("IADSVEIMPL", "load ad data success , UT = %s", new Object[]{System.currentTimeMillis() - startTime});
        // decode stays null if decoding throws, and that null is still reported and handed to
        // parseResponse, which then decides the outcome.
        String decode = null;
        adManager.trace(AdRequestManager.class, "requestServerAdData.onResponse enter");
        try {
            decode = Decoder.decode(response);
        } catch (AdSdkDecodeException e) {
            e.printStackTrace();
            AdLog.printf("IADSVEIMPL", "ad data decode fail = %s", new Object[]{Log.getStackTraceString(e)});
        }
        DebugReporter.report((Object) decode, "Response -> " + requestUrl);
        Pair<AdRequestConfig, Callback2.Failure> result = AdRequestManager.parseResponse(adManager, adRequest, decode, callback);
        AdRequestConfig parsedResult = result.first;
        Callback2.Failure error = result.second;
        // True when no earlier non-empty config exists; for example, a null or empty
        // previousResult lets this response fire the callback.
        boolean shouldResponse = previousResult == null || previousResult.isEmpty();
        // parsedResult is dereferenced without a null check, so parseResponse must always return a
        // non-null first element.
        if (!parsedResult.isEmpty()) {
            // extraInfo is attached before onConfigLoaded and dispatchSuccess receive the config.
            parsedResult.setExtraInfo(extraInfo);
            // The raw response, not the decoded text, is passed on here.
            AdRequestManager.onConfigLoaded(adManager, adRequest, parsedResult, response);
            // 回调加载结果
            if (shouldResponse) {
                adManager.trace(AdRequestManager.class, "requestServerAdData invoke onSuccess callback");
                adManager.dispatchSuccess(adRequest, callback, parsedResult);
            }
            // Runs whether or not the callback fired, so preloading follows every non-empty
            // config.
            AdRequestManager.checkPreload(adManager, parsedResult, adRequest);
        } else if (error != null) {
            // 回调加载结果
            if (shouldResponse) {
                // An empty config with a null error falls through both branches, so callback is
                // never invoked for that response.
                callback.onFailure(error);
            }
        }
    }

}
