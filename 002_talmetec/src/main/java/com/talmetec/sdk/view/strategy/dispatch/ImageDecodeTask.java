/*
 * Runs on the UI thread after an image download. It shows the floating view in a window or a
 * container and loads the bytes into it as a GIF or a bitmap. It then reports "suspended_loaded"
 * and wires up close-rect capture and touch handling. The owner chain leads through
 * ImageResponseListener and SuspendedLoadTask to the shared float state.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.graphics.BitmapFactory;

import com.talmetec.sdk.service.report.entity.ReportEvent;

/*package*/ class ImageDecodeTask implements Runnable {
    final ImageResponseListener owner;
    final byte[] data;

    ImageDecodeTask(ImageResponseListener owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        int fIndex;
        try {
            // SuspendedLoadTask increments floatIndex after starting the request, so the item just
            // loaded is one back. For example, floatIndex 3 gives item 2, and 0 maps to item 0.
            fIndex = owner.owner.owner.owner.floatIndex != 0 ? owner.owner.owner.owner.floatIndex - 1 : 0;
            if (owner.owner.owner.owner.useWindowManager) {
                owner.owner.owner.owner.showFloatWindow(owner.owner.owner.activity, fIndex);
            } else {
                owner.owner.owner.owner.showInContainer(owner.owner.owner.activity, fIndex);
            }
            // The URL suffix decides the format: URLs ending in gif are played as animation, and
            // anything else is decoded with BitmapFactory.
            if (owner.owner.owner.owner.floatItems.get(fIndex).getImageUrl().endsWith("gif")) {
                owner.owner.owner.owner.gifView.setBytes(data);
                if (!owner.owner.owner.owner.gifView.isPlaying()) {
                    owner.owner.owner.owner.gifView.play();
                }
            } else {
                owner.owner.owner.owner.gifView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            }
            ReportEvent.create("suspended_loaded", owner.owner.owner.owner.context).append("img_code", owner.owner.owner.owner.floatItems.get(fIndex).getImageCode()).report();
            if (owner.owner.owner.owner.gifView.getViewTreeObserver().isAlive()) {
                owner.owner.owner.owner.gifView.getViewTreeObserver().addOnPreDrawListener(new CloseRectDrawListener(this));
            }
            owner.owner.owner.owner.gifView.setOnTouchListener(new SuspendedTouchListener(this, fIndex));
        } catch (Throwable e) {
            e.printStackTrace();
            if (owner.owner.owner.owner.handler != null) {
                owner.owner.owner.owner.handler.removeCallbacks(owner.owner.owner.owner.task);
            }
            try {
                if (owner.owner.owner.owner.windowManager != null) {
                    owner.owner.owner.owner.windowManager.removeView(owner.owner.owner.owner.gifView);
                }
                if (owner.owner.owner.owner.container != null) {
                    owner.owner.owner.owner.container.removeView(owner.owner.owner.owner.gifView);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
