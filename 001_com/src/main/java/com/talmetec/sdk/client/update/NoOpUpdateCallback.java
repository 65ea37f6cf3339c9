/*
 * Callback that ignores every result and returns false; UpdateCallback.EMPTY holds one shared
 * instance.
 */
package com.talmetec.sdk.client.update;

public final class NoOpUpdateCallback implements UpdateCallback {
    @Override
    public boolean callback(int code, Object data) {
        return false;
    }
}
