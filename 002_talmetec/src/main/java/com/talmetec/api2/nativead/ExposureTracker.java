/*
 * Ties an ad view to its exposure id and lets that tie be released.
 */
package com.talmetec.api2.nativead;

import android.view.View;

public interface ExposureTracker {
    View getView();

    String getExposeId();

    void recycle();
}
