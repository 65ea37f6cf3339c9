/*
 * Null checks for strings: null maps to an empty string, and null or zero length counts as empty.
 */
package app.util;

public class NullSafe {

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() <= 0;
    }

}
