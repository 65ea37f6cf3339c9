/*
 * Applies a fetched install config on the UI thread. It starts loading the config image, whose
 * outcome ConfigImageListener handles, and it picks the label for the install button.
 */
package com.talmetec.api2.rewardvideo;

import android.text.TextUtils;
import com.talmetec.api2.util.ApiHelper;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;
import com.talmetec.sdk.core.ad.model.InstallConfig;

class AdConfigTask implements Runnable{

    final Callback2.SuccessResult<InstallConfig> result;
    final AdConfigListener listener;

    AdConfigTask(AdConfigListener listener, Callback2.SuccessResult<InstallConfig> result){
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        InstallConfig config = result.getData();
        // Without an image URL the installing state is shown right away, the same fallback used
        // when the image fails to load.
        if(!TextUtils.isEmpty(config.getImageUrl())){
            ImageLoader imageRequest = new ImageLoader(com.talmetec.sdk.common.http.toolbox.i.a(), ApiHelper.getImageCache());
            imageRequest.get(config.getImageUrl(), new ConfigImageListener(this));
        }else{
            listener.activity.showInstallingState();
        }
        // Default label, used when the config gives no button text of its own.
        String buttonText = "开始安装";
        if(!TextUtils.isEmpty(config.getButtonText())){
            buttonText = config.getButtonText();
        }
        // Set on both image branches, so the label is in place whether or not an image load is
        // still running.
        listener.activity.installLabel = buttonText;
    }
}
