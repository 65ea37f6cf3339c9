/*
 * Builds the JSON parameter sets sent to the server. The common set holds SDK, app and device
 * fields; the ad request set adds the code id, ad type, screen, carrier, user agent and phone
 * details. Both pass through encryptParams. When data security is enabled, encryptParams replaces
 * the whole object with one holding only the encrypted string under param_sec. If encryption
 * throws or yields an empty string, the plain object is returned instead, so callers must accept
 * either shape.
 */
package com.talmetec.sdk.request.params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talmetec.sdk.config.AdConfigManager;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.util.AppUtils;
import com.talmetec.sdk.common.util.DensityUtil;
import com.talmetec.sdk.common.util.DeviceUtils;
import com.talmetec.sdk.common.util.EncryptUtils;
import com.talmetec.sdk.common.network.CarrierManager;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.permission.PermissionChecker;
import com.talmetec.sdk.service.report.event.ReportEventBuilder;
import com.talmetec.sdk.support.AdCompatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParamBuilder {

    public static JSONObject buildCommonParams() throws JSONException {
        return buildCommonParams(null);
    }

    /**
     * A given paramsJson is filled in place, and any existing keys with these names are
     * overwritten. With security on, the returned object is a new one, not the argument.
     */
    public static JSONObject buildCommonParams(JSONObject paramsJson) throws JSONException {
        Context context = AdClientContext.getClientContext();
        if (paramsJson == null) {
            paramsJson = new JSONObject();
        }
        paramsJson.put("sdk_version", AdConfigManager.getInstance().getSdkVersion());
        paramsJson.put("app_package", context.getPackageName());
        paramsJson.put("app_version", AppUtils.getVersionName(context));
        paramsJson.put("device_id", DeviceUtils.getDeviceId(context));
        // debug is 1 when the host app is debuggable and 0 otherwise.
        paramsJson.put("debug", AppUtils.isDebuggable(context) ? 1 : 0);
        return encryptParams(AdClientContext.getClientContext(), paramsJson);
    }

    /**
     * A JSONException stops the filling, is only printed, and the partly filled, unencrypted
     * object is returned as is.
     */
    public static JSONObject buildRequestParams(Context context, AdClientRequest adClientRequest) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("channelId", adClientRequest.getCodeId());
            paramsJson.put("apiVersion", AdConfigManager.getInstance().getSdkVersion());
            paramsJson.put("app_ver_name", AppUtils.getVersionName(context));
            paramsJson.put("app_ver_code", AppUtils.getVersionCode(context));
            paramsJson.put("adType", adClientRequest.getAdType().getIntValue());
            paramsJson.put("appPackage", context.getPackageName());
            paramsJson.put("imei", DeviceUtils.getDeviceId(context));
            paramsJson.put("safePkg", DeviceUtils.getSafePkg(context));
            paramsJson.put("isPad", DeviceUtils.isPad(context) ? 1 : 0);
            paramsJson.put("debug", AppUtils.isDebuggable(context) ? 1 : 0);
            paramsJson.put("carrier", CarrierManager.getInstance(context).getCarrier());
            paramsJson.put("phone_perm", PermissionChecker.hasPhonePermission(context) ? 1 : 0);
            paramsJson.put("screen_ori", DensityUtil.getScreenOrientation(context));
            // screen_size is width then height, joined by a comma, e.g. 1080,2340, taken from the
            // display size held on AdClientContext.
            paramsJson.put("screen_size", AdClientContext.displayWidth + "," + AdClientContext.displayHeight);
            paramsJson.put("ua", DeviceUtils.getUserAgent(context));
            paramsJson.put("phone_brand", Build.BRAND);
            paramsJson.put("phone_model", Build.MODEL);
            // os_version is the numeric API level, e.g. 30, not the release name.
            paramsJson.put("os_version", Build.VERSION.SDK_INT);
            paramsJson = encryptParams(context, paramsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsJson;
    }

    /**
     * Builds the params from the request held by the report builder.
     */
    public static JSONObject buildRequestParams(Context context, ReportEventBuilder reportEventBuilder) {
        return buildRequestParams(context, reportEventBuilder.getRequest());
    }

    public static JSONObject encryptParams(Context context, JSONObject paramsJson) {
        boolean isEnabled = AdConfigManager.getInstance().isDataSecurityEnabled();
        AdLog.info("REQPRAMTERBILDER", "data security isEnabled = " + isEnabled);
        // The plain JSON is printed only when both debug logging and data security are on, since
        // encryption will hide it afterwards.
        if (AdConfigManager.getInstance().isDebugLogEnabled() && isEnabled) {
            AdLog.printJson(AdCompatUtils.format((Object) paramsJson.toString()), "JSON params ↓");
        }
        if (isEnabled) {
            JSONObject encryptParamsJson = new JSONObject();
            String paramStr = paramsJson.toString();
            try {
                String secParams = EncryptUtils.encrypt(paramStr);
                // A null or empty result falls through to return the plain params, and so does any
                // exception thrown by encryption.
                if (!TextUtils.isEmpty(secParams)) {
                    encryptParamsJson.put("param_sec", secParams);
                    return encryptParamsJson;
                }
            } catch (Exception e) {
            }
        }
        return paramsJson;
    }
}
