// Stand-in for the Fox/Tuia SDK's common helpers.
package com.selbevia.midunovel.base.util;

import java.io.File;

public class FoxBaseCommonUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // The file the SDK saved under dir in the app's files, or null when there is none.
    public static File checkFileExit(String dir, String name) {
        File file = new File(new File(FoxBaseUtils.getApp().getFilesDir(), dir), name);
        return file.exists() ? file : null;
    }
}
