/*
 * Defines the SDK's HTTP success and error listeners and adapts them to Volley's, the error side
 * wrapping Volley's error in the SDK's VolleyError.
 */
package com.talmetec.sdk.common.http;

import com.talmetec.sdk.common.http.error.VolleyError;

/**
 * The callbacks of an HTTP request.
 */
public final class Response {
    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    static <T> com.android.volley.Response.Listener<T> of(Listener<T> l) {
        return l::onResponse;
    }

    static com.android.volley.Response.ErrorListener of(ErrorListener l) {
        // Wrapping here means SDK error listeners never receive a plain Volley error.
        return e -> l.onErrorResponse(VolleyError.wrap(e));
    }

    public static final class Adapters {
        private Adapters() {
        }

        /**
         * Public entry to the package-private of methods, used by the request classes in the
         * toolbox package.
         */
        public static <T> com.android.volley.Response.Listener<T> listener(Listener<T> l) {
            return of(l);
        }

        public static com.android.volley.Response.ErrorListener error(ErrorListener l) {
            return of(l);
        }
    }
}
