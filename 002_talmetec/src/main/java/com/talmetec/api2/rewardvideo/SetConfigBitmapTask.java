/*
 * Main-thread step posted by ConfigImageListener. It puts the loaded config image into the
 * installer activity's bannerView, reaching it through the listener, its task and the config
 * listener.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.sdk.common.http.toolbox.ImageLoader;

class SetConfigBitmapTask implements Runnable {

    final ImageLoader.ImageContainer response;
    final ConfigImageListener listenerParent;

    SetConfigBitmapTask(ConfigImageListener listenerParent, ImageLoader.ImageContainer response) {
        this.listenerParent = listenerParent;
        this.response = response;

    }

    @Override
    public void run() {
        listenerParent.task.listener.activity.bannerView.setImageBitmap(response.getBitmap());
    }
}
