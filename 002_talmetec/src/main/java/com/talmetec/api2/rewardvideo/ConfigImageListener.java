/*
 * Receives the config image load started by AdConfigTask. A bitmap is posted to the main handler,
 * where SetConfigBitmapTask places it in the banner. A response without a bitmap, or a load error,
 * shows the installing state instead.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.util.ApiHelper;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;
import com.talmetec.sdk.common.log.AdLog;

class ConfigImageListener implements ImageLoader.ImageListener{

    final AdConfigTask task;

    ConfigImageListener(AdConfigTask task){
        this.task = task;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        AdLog.info(InstallerActivity.TAG, "response = " + response);
        // A container without a bitmap is treated the same as a failed load.
        if(response.getBitmap() != null) {
            ApiHelper.getMainHandler().post(new SetConfigBitmapTask(this, response));
        }else{
            task.listener.activity.showInstallingState();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        task.listener.activity.showInstallingState();
    }
}
