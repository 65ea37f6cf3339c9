/*
 * Success callback for the floating image download; non-null bytes are handed to an
 * ImageDecodeTask posted to the UI thread.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.UiThread;

/*package*/ class ImageResponseListener implements Response.Listener<byte[]> {

    final SuspendedLoadTask owner;

    ImageResponseListener(SuspendedLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(byte[] data) {
        AdLog.log("InsertionViewStrategy", "-------------onResponse enter");
        // A null body is ignored and nothing is shown for that round; decoding and view changes
        // happen later in the posted task.
        if (null != data) {
            AdLog.log("InsertionViewStrategy", "-------------response data len = " + data.length);
            UiThread.post(new ImageDecodeTask(this, data));

            AdLog.log("InsertionViewStrategy", "ImageRequest ： suspended.setVisibility(View.VISIBLE)");
        }
    }
}
