/*
 * Logs the message of each failed report request's error at info level, and does nothing else.
 */
package com.talmetec.sdk.support;

import android.util.Log;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;

final class ErrorLogger implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("RPTD","report error = "+ error.getMessage());
    }
}
