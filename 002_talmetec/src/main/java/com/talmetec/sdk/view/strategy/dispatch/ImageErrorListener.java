/*
 * Error callback for the floating image download; it only logs the message and leaves the view and
 * the repeating load task untouched.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.log.AdLog;

/*package*/ class ImageErrorListener implements Response.ErrorListener {

    final SuspendedLoadTask owner;

    ImageErrorListener(SuspendedLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AdLog.log("InsertionViewStrategy", "-------------onErrorResponse = " + error.getMessage());
    }

}
