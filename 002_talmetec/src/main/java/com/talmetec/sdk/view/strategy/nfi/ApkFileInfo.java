/*
 * Reads an archive's package info through the client context's package manager and points its
 * source paths at the file, so the icon and label load from that file. Each getter goes through
 * app(), so a path that is not a readable package fails with NameNotFoundException rather than
 * returning null.
 */
package com.talmetec.sdk.view.strategy.nfi;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talmetec.sdk.client.AdClientContext;

/**
 * Icon, name and version read from an APK file.
 */
public class ApkFileInfo {
    private final PackageManager pm;
    private final PackageInfo info;

    private ApkFileInfo(String path) {
        pm = AdClientContext.getClientContext().getPackageManager();
        info = pm.getPackageArchiveInfo(path, 0);
        if (info != null && info.applicationInfo != null) {
            // These paths point icon and label loading at the archive itself rather than at an
            // installed app.
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
        }
    }

    public static ApkFileInfo fromPath(String path) {
        return new ApkFileInfo(path);
    }

    ApplicationInfo app() throws PackageManager.NameNotFoundException {
        if (info == null || info.applicationInfo == null) {
            throw new PackageManager.NameNotFoundException("not an apk");
        }
        return info.applicationInfo;
    }

    public Bitmap getIcon() throws PackageManager.NameNotFoundException {
        Drawable d = app().loadIcon(pm);
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // Drawables that are not bitmaps are drawn into a new bitmap at their own size, at least 1
        // by 1; a drawable with no intrinsic size (-1) gets a 1 by 1 bitmap.
        Bitmap b = Bitmap.createBitmap(Math.max(d.getIntrinsicWidth(), 1), Math.max(d.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b;
    }

    public String getAppName() throws PackageManager.NameNotFoundException {
        return String.valueOf(app().loadLabel(pm));
    }

    public String getVersionName() throws PackageManager.NameNotFoundException {
        // Called only for its check, so a bad file throws here instead of reading a null info.
        app();
        return info.versionName;
    }
}
