/*
 * Glide transformation that scales the source to cover a width by height box, centres it
 * horizontally and crops it vertically by CropType, drawing into a bitmap taken from Glide's pool.
 * The output size comes from the constructor rather than from outWidth and outHeight; a
 * non-positive width or height falls back to the source's size on that axis. Cache key, equals and
 * hashCode all derive from width, height and crop type.
 */
package com.dorrivik.guagua.basic.img.img.glidetransformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Scales the image to cover width x height and crops it at the top, centre or bottom.
 */
public class CropTransformation extends BitmapTransformation {

    public enum CropType {
        TOP,
        CENTER,
        BOTTOM
    }

    private final int width;
    private final int height;
    private final CropType cropType;

    public CropTransformation(int width, int height, CropType cropType) {
        this.width = width;
        this.height = height;
        this.cropType = cropType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = width > 0 ? width : toTransform.getWidth();
        int h = height > 0 ? height : toTransform.getHeight();
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(w, h, config);
        bitmap.setHasAlpha(true);
        // Example: a 400x200 source into 100x100 gives scale max(0.25, 0.5) = 0.5, a 200x100 image
        // and left -50. top is 0 for every crop type because the height fits.
        float scale = Math.max((float) w / toTransform.getWidth(), (float) h / toTransform.getHeight());
        float scaledWidth = scale * toTransform.getWidth();
        float scaledHeight = scale * toTransform.getHeight();
        float left = (w - scaledWidth) / 2;
        // For a 100x400 source into 100x100 (scale 1), TOP gives top 0, BOTTOM gives 100 - 400 =
        // -300 and CENTER gives -150.
        float top = cropType == CropType.TOP ? 0 : cropType == CropType.BOTTOM ? h - scaledHeight : (h - scaledHeight) / 2;
        new Canvas(bitmap).drawBitmap(toTransform, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("CropTransformation" + width + height + cropType).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).width == width
                && ((CropTransformation) o).height == height && ((CropTransformation) o).cropType == cropType;
    }

    @Override
    public int hashCode() {
        return ("CropTransformation" + width + height + cropType).hashCode();
    }
}
