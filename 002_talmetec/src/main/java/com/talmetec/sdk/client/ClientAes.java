/*
 * Decodes Base64 text with no line wrapping, decrypts it with AES in ECB mode under a fixed
 * built-in key, and returns the UTF-8 plain text.
 */
package com.talmetec.sdk.client;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the plugin-fetch response: Base64 of AES/ECB/PKCS5Padding.
 */
public final class ClientAes {
    static final byte[] KEY = "plugin-fetch-key".getBytes(StandardCharsets.UTF_8);

    private ClientAes() {
    }

    public static String decode(String text) throws AESDecodeException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong padding or a cipher setup error, is
            // rethrown as AESDecodeException carrying the original cause.
            throw new AESDecodeException(e);
        }
    }

    public static class AESDecodeException extends Exception {
        AESDecodeException(Throwable cause) {
            super(cause);
        }
    }
}
