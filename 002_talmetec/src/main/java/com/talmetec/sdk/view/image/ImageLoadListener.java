/*
 * Receives a loaded bitmap from the image request and posts a BackgroundSetTask to the UI thread,
 * because Android views may only be changed there. The bitmap becomes the ImageView's background,
 * not its image content.
 */
package com.talmetec.sdk.view.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.UiThread;

final class ImageLoadListener implements Response.Listener<Bitmap> {

    final ImageView imageView;
    ImageLoadListener(ImageView imageView){
        this.imageView = imageView;
    }
    @Override
    public void onResponse(Bitmap bitmap) {
        AdLog.debug(AdViewCreator.TAG, "setImageView onResponse = " + bitmap);
        UiThread.post(new BackgroundSetTask(this,bitmap));
    }
}
