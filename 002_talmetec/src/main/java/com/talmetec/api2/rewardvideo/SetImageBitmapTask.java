/*
 * Main-thread step posted by LoadImageListener. It sets the loaded bitmap on the installer
 * activity's bannerView, reached through the listener and its LoadImageTask.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.sdk.common.http.toolbox.ImageLoader;

class SetImageBitmapTask implements Runnable {

    final ImageLoader.ImageContainer response;
    final LoadImageListener listenerParent;

    SetImageBitmapTask(LoadImageListener listenerParent, ImageLoader.ImageContainer response) {
        this.listenerParent = listenerParent;
        this.response = response;

    }

    @Override
    public void run() {
        listenerParent.loader.activity.bannerView.setImageBitmap(response.getBitmap());
    }
}
