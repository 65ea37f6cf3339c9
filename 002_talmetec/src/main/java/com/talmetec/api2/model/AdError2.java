/*
 * Immutable error value that pairs a numeric code with a message, plus shared constants for common
 * failures.
 */
package com.talmetec.api2.model;

public class AdError2 {
    public static final AdError2 DEFAULT = new AdError2(50003, "内部错误");
    public static final AdError2 NETWORK_ERROR = new AdError2(10000, "网络连接错误");
    public static final AdError2 IMAGE_EMPTY = new AdError2(50000, "广告图片为空");
    public static final AdError2 CLICK_URL_EMPTY = new AdError2(50008, "落地页地址为空");
    private final int code;
    private final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Formats as AdError2{code, message}; for example, DEFAULT prints with code 50003.
        return "AdError2{" + code + ", " + message + '}';
    }
}
