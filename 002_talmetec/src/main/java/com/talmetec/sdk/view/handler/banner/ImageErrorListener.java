/*
 * Logs a failed background image download with its message. The image view keeps its earlier
 * background, and nothing is retried.
 */
package com.talmetec.sdk.view.handler.banner;

import com.talmetec.sdk.common.http.HttpCallbacks.ErrorListener;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.log.AdLog;

final class ImageErrorListener implements ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AdLog.error("APIBANNERHDLRIMPL", "setImageView onErrorResponse enter " + volleyError.getMessage());
    }
}
