/*
 * Runnable that requests the image named by the activity's appPackage value, when that value is
 * non-empty, with LoadImageListener handling the result, and then makes the title and tag views
 * visible.
 */
package com.talmetec.api2.rewardvideo;

import android.text.TextUtils;
import android.view.View;
import com.talmetec.api2.util.ApiHelper;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;

class LoadImageTask implements Runnable{

    final InstallerActivity activity;


    LoadImageTask(InstallerActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(activity.appPackage)) {
            ImageLoader imageRequest = new ImageLoader(com.talmetec.sdk.common.http.toolbox.i.a(), ApiHelper.getImageCache());
            imageRequest.get(activity.appPackage, new LoadImageListener(this));
        }
        // Shown whether or not a request was made; the image arrives later and asynchronously.
        activity.titleView.setVisibility(View.VISIBLE);
        activity.tagView.setVisibility(View.VISIBLE);
    }
}
