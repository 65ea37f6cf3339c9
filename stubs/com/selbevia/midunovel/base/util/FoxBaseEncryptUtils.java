// Stand-in for the Fox/Tuia SDK's digest helper, on the served utilcode library.
package com.selbevia.midunovel.base.util;

import com.blankj.utilcode.util.EncryptUtils;

public class FoxBaseEncryptUtils {
    public static String encryptMD5ToString(String data) {
        return EncryptUtils.encryptMD5ToString(data);
    }
}
