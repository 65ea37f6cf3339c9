/*
 * Checked exception with an integer code; constructors that take no code set it to -1.
 */
package com.talmetec.sdk.exception;

public class AdSdkException extends Exception {
    private final int code;

    public AdSdkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AdSdkException(int code, Throwable cause) {
        // Throwable(cause) sets the message to the cause's toString, or null when the cause is
        // null.
        super(cause);
        this.code = code;
    }

    public AdSdkException(String message) {
        this(-1, message);
    }

    public AdSdkException(String message, Throwable cause) {
        super(message, cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
