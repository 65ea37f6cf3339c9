// Stand-in for the Fox/Tuia SDK's application holder: the app as the served utilcode library finds it.
package com.selbevia.midunovel.base.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class FoxBaseUtils {
    public static Application getApp() {
        return Utils.getApp();
    }
}
