/*
 * Repeating task that starts the download of the next floating image, reposts the holder's task
 * every delaySeconds seconds, and cycles floatIndex through floatItems.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import com.talmetec.sdk.common.http.toolbox.e;
import com.talmetec.sdk.common.http.toolbox.i;

/*package*/ class SuspendedLoadTask implements Runnable {

    final ActivityOwnerHolder owner;
    final int delaySeconds;

    SuspendedLoadTask(ActivityOwnerHolder activityOwnerHolder, int delaySeconds) {
        this.owner = activityOwnerHolder;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        // Runs only when the host chosen by useWindowManager exists: the window manager in window
        // mode, the container otherwise.
        if (((!owner.owner.useWindowManager || owner.owner.windowManager != null) && (owner.owner.useWindowManager || owner.owner.container != null))) {
            // Wraps to 0 past the end; for example, with 3 items, index 3 becomes 0.
            owner.owner.floatIndex = owner.owner.floatIndex >= owner.owner.floatItems.size() ? 0 : owner.owner.floatIndex;
            e mImageRequest = new e(owner.owner.floatItems.get(owner.owner.floatIndex).getImageUrl(), new ImageResponseListener(this), new ImageErrorListener(this));
            i.a(mImageRequest);
            // A delay of 0 loads once without rescheduling.
            if (delaySeconds != 0) {
                owner.owner.handler.postDelayed(owner.owner.task, delaySeconds * 1000);
            }
            owner.owner.floatIndex++;
        }
    }
}
