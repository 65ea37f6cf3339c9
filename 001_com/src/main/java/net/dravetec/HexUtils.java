/*
 * Converts a hex string to characters, one char per two hex digits; for example "4142" gives "AB".
 * An odd last digit is dropped, null or empty input returns "", and a non-hex pair throws
 * NumberFormatException.
 */
package net.dravetec;

import com.blankj.utilcode.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexUtils {
    public static String hexToString(String s) {
        if(StringUtils.isEmpty(s)){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length() - 1; i += 2) {
            String strHex = s.substring(i, i + 2);
            int intAsc = Integer.parseInt(strHex, 16);
            char c = (char) intAsc;
            sb.append(c);
        }
        return sb.toString();
    }
    static {
        try {
            MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }
}
