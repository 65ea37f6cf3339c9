package com.xianwan.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/** Stand-in for the Xianwan SDK's app helpers (SDK not served): plain platform intents and checks. */
public class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String getDeviceId(Context context) {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void openImageChooserActivity(Activity activity, int requestCode) {
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    public static void jumpToBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void runInUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    /** Storage needs a runtime grant from M up to the scoped storage of Q. */
    public static boolean verCodeInMQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    public static void startAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) start(context, intent);
    }

    public static void installAPK(Context context, File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", apk) : Uri.fromFile(apk);
        start(context, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static void jumpPermissionSetting(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
