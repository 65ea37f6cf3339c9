/*
 * Screen helpers: the current Configuration orientation constant, and the status bar height in
 * pixels from the platform's status_bar_height dimension, or 0 when that dimension is missing.
 */
package com.talmetec.sdk.common.util;

import android.app.Activity;
import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
