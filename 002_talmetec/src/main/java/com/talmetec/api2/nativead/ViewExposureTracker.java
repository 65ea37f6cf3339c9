/*
 * Holds the ad view through a weak reference, so the tracker does not keep the view alive. Its
 * expose id is a random UUID fixed for the tracker's lifetime.
 */
package com.talmetec.api2.nativead;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Tracks the exposure of one ad view under its own expose id.
 */
class ViewExposureTracker implements ExposureTracker {
    private WeakReference<View> view;
    private final String exposeId = UUID.randomUUID().toString();
    final NativeAdView adView;

    ViewExposureTracker(View view, NativeAdView adView) {
        this.view = new WeakReference<>(view);
        this.adView = adView;
    }

    @Override
    public View getView() {
        // Null after recycle, or once the view has been garbage collected.
        return view == null ? null : view.get();
    }

    @Override
    public String getExposeId() {
        return exposeId;
    }

    @Override
    public void recycle() {
        // Drops the reference entirely; the expose id stays the same.
        view = null;
    }
}
