/*
 * Applies a bitmap as the background of the image view held by the given ImageResponseListener
 * when the runnable runs.
 */
package com.talmetec.sdk.view.handler.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.talmetec.sdk.common.log.AdLog;

class BackgroundBitmapSetter implements Runnable {
    final Bitmap bitmap;
    final ImageResponseListener handler;

    BackgroundBitmapSetter(ImageResponseListener imageResponseListener, Bitmap bitmapParam) {
        handler = imageResponseListener;
        bitmap = bitmapParam;
    }

    @Override
    public void run() {
        try {
            BitmapDrawable backgroundBitmap = new BitmapDrawable(null, bitmap);
            // setBackground exists from API 16; older versions use setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= 16) {
                handler.imageView.setBackground(backgroundBitmap);
            } else {
                handler.imageView.setBackgroundDrawable(backgroundBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.error("APIBANNERHDLRIMPL", "setImageView Exception = " + e.getMessage());
        }
    }
}
