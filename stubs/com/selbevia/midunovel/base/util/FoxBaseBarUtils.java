// Stand-in for the Fox/Tuia SDK's status and navigation bar helpers, on the served utilcode library.
package com.selbevia.midunovel.base.util;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class FoxBaseBarUtils {
    public static boolean isSupportNavBar() {
        return BarUtils.isSupportNavBar();
    }

    public static boolean isNavBarVisible(Activity activity) {
        return BarUtils.isNavBarVisible(activity);
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    public static int getNavBarHeight() {
        return BarUtils.getNavBarHeight();
    }
}
