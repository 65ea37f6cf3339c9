/*
 * Sends the plugin client's status codes to the server's report URL as JSON POSTs at low priority,
 * through one shared instance. The two shorter startReport forms fill the message with null or an
 * exception's stack trace and hand off to the String form, which only logs the outcome.
 */
package com.talmetec.sdk.client.report;

import android.content.Context;
import android.util.Log;

import com.talmetec.sdk.client.config.ClientGlobalConfig;
import com.talmetec.sdk.common.log.ClientLogger;
import com.talmetec.sdk.common.net.JsonPostRequest;
import com.talmetec.sdk.common.net.NetRequest;
import com.talmetec.sdk.common.net.NetResponse;
import com.talmetec.sdk.common.net.NetSubmitter;
import com.talmetec.sdk.common.net.ResponseCallback;

import org.json.JSONObject;

/**
 * Reports the plugin client's state codes to the server.
 */
public final class ReportManager {
    private static final ReportManager DEFAULT = new ReportManager();

    public static ReportManager getDefault() {
        return DEFAULT;
    }

    public void startReport(Context context, int code) {
        // The cast picks the String overload; a bare null would be ambiguous with the Exception
        // one.
        startReport(context, code, (String) null);
    }

    public void startReport(Context context, int code, Exception e) {
        startReport(context, code, Log.getStackTraceString(e));
    }

    public void startReport(Context context, int code, String message) {
        try {
            // The body carries code, app_package, sdk_version and message; JSONObject.put drops a
            // key whose value is null, so a null message sends no message field.
            JSONObject body = new JSONObject().put("code", code).put("app_package", context.getPackageName())
                    .put("sdk_version", ClientGlobalConfig.getInstance().getSdkVersion()).put("message", message);
            NetSubmitter.Holder.getInstance().submit(JsonPostRequest.create(ClientGlobalConfig.getInstance().getUrlReport(), body),
                    NetSubmitter.Priority.Low, new ResponseCallback() {
                        public void onException(Exception e) {
                            ClientLogger.i("ReportManager", "report " + code + " fail " + e);
                        }

                        public void onResponse(NetRequest request, NetResponse response) {
                            ClientLogger.i("ReportManager", "report " + code + " = " + response.getStatusCode());
                        }
                    });
        } catch (Exception e) {
            // A failure while building the body or submitting is printed, not passed back to the
            // caller.
            e.printStackTrace();
        }
    }
}
