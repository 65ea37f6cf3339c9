/*
 * Sets a loaded bitmap as the background of the listener's ImageView; it runs on the UI thread,
 * where ImageLoadListener posts it.
 */
package com.talmetec.sdk.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.talmetec.sdk.common.log.AdLog;

class BackgroundSetTask implements Runnable {
    final Bitmap bitmap;
    final ImageLoadListener listener;
    BackgroundSetTask(ImageLoadListener listener,Bitmap bitmap){
        super();
        this.listener = listener;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        try {
            BitmapDrawable bmpDraw = new BitmapDrawable(null, bitmap);
            // setBackground exists only from API 16 (Jelly Bean); older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                listener.imageView.setBackground(bmpDraw);
            } else {
                listener.imageView.setBackgroundDrawable(bmpDraw);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.error(AdViewCreator.TAG, "setImageView Exception = " + e.getMessage());
        }
    }
}
