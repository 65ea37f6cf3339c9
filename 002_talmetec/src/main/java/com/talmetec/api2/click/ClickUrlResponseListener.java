/*
 * Parses the click URL response body and calls the callback on every branch. A JSON object with a
 * "data" member yields a fresh ClickUrlResponseData. An empty body, a missing "data" member or
 * malformed JSON yields the shared EMPTY instance.
 */
package com.talmetec.api2.click;

import android.text.TextUtils;

import com.talmetec.sdk.common.http.HttpCallbacks;
import com.talmetec.sdk.common.log.AdLog;

import org.json.JSONException;
import org.json.JSONObject;

final class ClickUrlResponseListener implements HttpCallbacks.ResponseListener<String> {

    final ClickUrlFetcher.ClickUrlCallback callback;

    ClickUrlResponseListener(ClickUrlFetcher.ClickUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        AdLog.log(ClickUrlFetcher.TAG, "onResponse enter" + " , response = " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                ClickUrlFetcher.ClickUrlResponseData responseData = new ClickUrlFetcher.ClickUrlResponseData();
                JSONObject resJso = new JSONObject(response);
                JSONObject dataJSO;
                if (resJso.has("data")) {
                    // getJSONObject throws if "data" is not an object, which lands in the catch
                    // and returns EMPTY.
                    dataJSO = resJso.getJSONObject("data");
                    // Each field is optional: {"data":{"clickid":"a"}} gives clickId "a" and a
                    // null clickUrl, and it still counts as a non-empty result.
                    if (dataJSO.has("clickid")) {
                        responseData.clickId = dataJSO.getString("clickid");
                    }
                    if (dataJSO.has("dstlink")) {
                        responseData.clickUrl = dataJSO.getString("dstlink");
                    }
                    callback.onResult(responseData);
                } else {
                    callback.onResult(ClickUrlFetcher.ClickUrlResponseData.EMPTY);
                }
            } catch (JSONException jse) {
                jse.printStackTrace();
                callback.onResult(ClickUrlFetcher.ClickUrlResponseData.EMPTY);
            }
        } else {
            callback.onResult(ClickUrlFetcher.ClickUrlResponseData.EMPTY);
        }
    }
}
