/*
 * Main-thread step posted by ResponseLogListener that sets the loaded bitmap on the reward
 * activity's coverView. The container is kept, and its bitmap is read when the task runs.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.sdk.common.http.toolbox.ImageLoader;

class SetLogoBitmapTask implements Runnable {

    final ResponseLogListener listenerParent;
    final ImageLoader.ImageContainer response;

    SetLogoBitmapTask(ResponseLogListener listenerParent, ImageLoader.ImageContainer response) {
        this.listenerParent = listenerParent;
        this.response = response;
    }

    @Override
    public void run() {
        listenerParent.activity.coverView.setImageBitmap(response.getBitmap());
    }
}
