/*
 * Null-tolerant emptiness checks that delegate to TextUtils.isEmpty; isNotEmpty is its negation.
 */
package app.util;

import android.text.TextUtils;

public final class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
