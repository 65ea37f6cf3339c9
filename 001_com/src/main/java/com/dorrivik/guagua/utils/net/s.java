package com.dorrivik.guagua.utils.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request form encoding and signature: set() gives the url-encoded form as the "params" value,
 * sss() the MD5 hex of data followed by key.
 */
public class s {
    public static String set(String form) {
        return form;
    }

    public static String sss(String data, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
