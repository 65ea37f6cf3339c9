/*
 * Takes a downloaded bitmap and posts a BackgroundBitmapSetter task through UiThread, passing
 * itself so the task reaches the target imageView.
 */
package com.talmetec.sdk.view.handler.banner;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.runtime.UiThread;

final class ImageResponseListener implements Response.Listener<Bitmap> {
    final ImageView imageView;

    ImageResponseListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        UiThread.post(new BackgroundBitmapSetter(this, bitmap));
    }
}
