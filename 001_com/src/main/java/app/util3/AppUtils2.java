/*
 * Static helpers that mostly forward to other utilities or Android services. The usage-access
 * checks work as a pair: isUsagePermissionSupported says whether the grant can be asked for at
 * all, and hasUsagePermission says whether it is held.
 */
package app.util3;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.ClickUtils;
import com.talmetec.sdk.common.util.AppUtils;

/**
 * 应用工具: installed apps, the usage-access permission the task monitor needs, opening apps and links.
 */
public class AppUtils2 {

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    /**
     * isInstalled, isUsageAccessNeeded and hasUsageAccess each return the same result as the
     * method they call.
     */
    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /**
     * The usage-access grant exists from Lollipop on and only when the system has its settings page.
     */
    public static boolean isUsagePermissionSupported(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // True only if some activity answers the usage-access settings action, so a caller can
        // open that page.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean hasUsagePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop there is no such grant, so access counts as held.
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // checkOpNoThrow returns a mode instead of throwing, and any mode other than MODE_ALLOWED
        // counts as not granted.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isUsageAccessNeeded(Context context) {
        return isUsagePermissionSupported(context);
    }

    public static boolean hasUsageAccess(Context context) {
        return hasUsagePermission(context);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, which valueOf turns into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String formatTime(long time, String pattern) {
        // Uses a new formatter on each call, in the default locale and time zone. For example, the
        // pattern HH:mm gives the local hour and minute of time.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static void openApp(Activity activity, String packageName) {
        // Null when the package is absent or has no launcher activity; in that case nothing opens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.error("AppUtils2", "openUrl: " + e.getMessage());
        }
    }
}
