package com.dorrivik.guagua.utils.net;

import java.nio.charset.StandardCharsets;

/**
 * Turns the hex-decoded "data" field (one char per byte) back into the UTF-8 JSON envelope.
 */
public class ResponseDataDecoder {
    public static String get(String data) {
        if (data == null) {
            return "";
        }
        return new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
