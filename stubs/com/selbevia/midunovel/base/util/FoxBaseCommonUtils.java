// Stand-in for the Fox/Tuia SDK's common helpers.
package com.selbevia.midunovel.base.util;

public class FoxBaseCommonUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
