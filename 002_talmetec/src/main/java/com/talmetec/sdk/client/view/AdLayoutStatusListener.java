/*
 * Receives an AdLayout's window and draw events; every method defaults to nothing, so EMPTY and
 * implementers override only what they use.
 */
package com.talmetec.sdk.client.view;

import android.graphics.Canvas;

public interface AdLayoutStatusListener {
    AdLayoutStatusListener EMPTY = new AdLayoutStatusListener() {
    };

    default void onWindowVisibilityChanged(int visibility) {
    }

    default void onAttachedToWindow() {
    }

    default void onDetachedFromWindow() {
    }

    default void dispatchDraw(Canvas canvas) {
    }
}
