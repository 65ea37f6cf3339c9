/*
 * Receives the image loaded by LoadImageTask. When a bitmap is present, it posts
 * SetImageBitmapTask to the main handler to put the image in the banner view. Responses without a
 * bitmap and load errors are ignored, leaving the banner unchanged.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.util.ApiHelper;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;
import com.talmetec.sdk.common.log.AdLog;

class LoadImageListener implements ImageLoader.ImageListener{

    final LoadImageTask loader;

    LoadImageListener(LoadImageTask loader){
        this.loader = loader;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        AdLog.info(InstallerActivity.TAG, "response = " + response);
        if(response.getBitmap() != null) {
            ApiHelper.getMainHandler().post(new SetImageBitmapTask(this, response));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
