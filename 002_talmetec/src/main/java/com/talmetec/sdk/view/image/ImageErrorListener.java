/*
 * Logs image request failures with the error message only; the target view is left unchanged.
 */
package com.talmetec.sdk.view.image;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.log.AdLog;

final class ImageErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        AdLog.error(AdViewCreator.TAG, "setImageView onErrorResponse enter " + error.getMessage());
    }
}
