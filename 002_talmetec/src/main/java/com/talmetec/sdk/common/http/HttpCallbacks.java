/*
 * Holder of alternative names for Response's success and error listener types; it has no
 * instances.
 */
package com.talmetec.sdk.common.http;

public final class HttpCallbacks {
    private HttpCallbacks() {
    }

    public interface ResponseListener<T> extends Response.Listener<T> {
    }

    public interface ErrorListener extends Response.ErrorListener {
    }
}
