/*
 * Turns an HTTP failure of the ad request into an error for the caller. The failure's stack trace
 * is logged, then an error with code 10000 and a fixed connection message goes to the callback
 * through AdRequestDispatcher.
 */
package com.talmetec.api2.click;

import android.util.Log;

import com.talmetec.api2.common.AdRequestCallback;
import com.talmetec.api2.model.AdError2;
import com.talmetec.sdk.common.http.HttpCallbacks;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.log.AdLog;

final class AdRequestErrorListener implements HttpCallbacks.ErrorListener {

    final AdRequestCallback callback;

    AdRequestErrorListener(AdRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AdLog.logFormat("AIDTREQIMPL", "res fail = %s", new Object[]{Log.getStackTraceString(volleyError)});
        String errMsg = "连接服务器异常";
        AdRequestDispatcher.dispatchError(callback,new AdError2(10000,errMsg));
    }
}
