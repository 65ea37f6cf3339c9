// Stand-in for the Fox/Tuia SDK's screen helper, on the served utilcode library.
package com.selbevia.midunovel.base.util;

import com.blankj.utilcode.util.ScreenUtils;

public class FoxBaseScreenUtils {
    public static boolean isPortrait() {
        return ScreenUtils.isPortrait();
    }
}
