/*
 * Unchecked exception that carries only a message, with no code or cause.
 */
package com.talmetec.sdk.exception;

public class AdSdkRuntimeException extends RuntimeException {
    public AdSdkRuntimeException(String message) {
        super(message);
    }
}
