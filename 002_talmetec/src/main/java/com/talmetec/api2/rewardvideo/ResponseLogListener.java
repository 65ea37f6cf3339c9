/*
 * Receives an image load for the reward activity. A bitmap is posted to the main handler so that
 * SetLogoBitmapTask sets it on coverView. A missing bitmap is ignored, and errors are only logged
 * with their message.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.util.ApiHelper;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;
import com.talmetec.sdk.common.log.AdLog;

class ResponseLogListener implements ImageLoader.ImageListener{

    final RewardActivity activity;

    ResponseLogListener(RewardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        AdLog.info("REWDACY", "response = " + response);
        if(response.getBitmap() != null) {
            // Posting keeps the view change on the main thread, whatever thread delivers the
            // response.
            ApiHelper.getMainHandler().post(new SetLogoBitmapTask(this, response));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AdLog.info("REWDACY", "VolleyError = " + error.getMessage());
    }
}
