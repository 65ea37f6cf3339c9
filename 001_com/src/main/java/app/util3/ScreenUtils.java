package app.util3;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 屏幕工具: screen width, dp to px and the device line sent with task reports.
 */
public class ScreenUtils {

    public static float density;

    /**
     * Reads the system density once; dp2px falls back to the activity's own metrics before that.
     */
    public static void init() {
        density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    public static String deviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|"
                + metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Activity activity, float dp) {
        float scale = density > 0 ? density : activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
