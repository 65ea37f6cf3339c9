/*
 * Checked exception that carries a message and the underlying cause.
 */
package com.talmetec.sdk.exception;

public class AdSdkDecodeException extends Exception {
    public AdSdkDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
