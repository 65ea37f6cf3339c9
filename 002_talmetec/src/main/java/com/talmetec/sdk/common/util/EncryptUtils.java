package com.talmetec.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes outgoing params for "param_sec": Base64 of the UTF-8 text.
 */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
