/*
 * Handles the server's ad-config response: an empty body is only logged, otherwise the body is
 * decoded, reported, logged and applied through updateAdConfig, followed by handleConfigUpdate and
 * then notifyConfigUpdate. Every step sits in one try block, so any exception stops the remaining
 * steps and is only traced with the URL and raw response.
 */
package com.talmetec.sdk.adload;

import android.text.TextUtils;

import com.talmetec.sdk.base.ObjectFormatter;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.util.Decoder;
import com.talmetec.sdk.debug.DebugReporter;

/**
 * 广告配置信息回调
 */
class ConfigResponseHandler implements Response.Listener<String> {

    final AdRequestManager adManager;
    final String requestUrl;

    ConfigResponseHandler(AdRequestManager adManager, String requestUrl) {
        this.adManager = adManager;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                AdLog.print("IADSVEIMPL", "*init.onResponse empty*");
            } else {
                // Unlike the ad data handler, a decode failure here is not caught separately, so
                // no config update happens.
                String decode = Decoder.decode(response);
                DebugReporter.report((Object) decode, "Response -> " + requestUrl);
                AdLog.printBlock(ObjectFormatter.format((Object) decode), "updateAdConfig from server(" + requestUrl + ") ↓");
                AdRequestManager.updateAdConfig(adManager, decode, true);
                adManager.handleConfigUpdate();
                adManager.notifyConfigUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The raw, undecoded response goes into the trace, since decode may be what failed.
            adManager.trace(AdRequestManager.class, "init.onResponse handle exception " + e.getMessage() + " ,requestUrl = " + requestUrl + ", response = " + response);
        }
    }

}
