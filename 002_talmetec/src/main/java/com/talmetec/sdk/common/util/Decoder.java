package com.talmetec.sdk.common.util;

import android.util.Base64;

import com.talmetec.sdk.exception.AdSdkDecodeException;

import java.nio.charset.StandardCharsets;

/**
 * Decodes server responses: Base64 of the UTF-8 text; a plain JSON body passes as it is.
 */
public final class Decoder {
    private Decoder() {
    }

    public static String decode(String text) throws AdSdkDecodeException {
        if (text == null) {
            throw new AdSdkDecodeException("empty response", null);
        }
        String t = text.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            return t;
        }
        try {
            return new String(Base64.decode(t, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new AdSdkDecodeException("decode fail", e);
        }
    }
}
