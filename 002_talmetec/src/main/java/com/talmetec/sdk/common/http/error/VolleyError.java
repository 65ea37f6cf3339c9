/*
 * Subclass of Volley's error that the SDK's listeners receive; wrap converts any Volley error to
 * it.
 */
package com.talmetec.sdk.common.http.error;

/**
 * The SDK's name for Volley's error.
 */
public class VolleyError extends com.android.volley.VolleyError {
    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public static VolleyError wrap(com.android.volley.VolleyError error) {
        if (error instanceof VolleyError) {
            return (VolleyError) error;
        }
        // Uses the message, or the error's toString when there is none, and keeps the original as
        // the cause.
        VolleyError e = new VolleyError(error.getMessage() != null ? error.getMessage() : String.valueOf(error));
        e.initCause(error);
        return e;
    }
}
