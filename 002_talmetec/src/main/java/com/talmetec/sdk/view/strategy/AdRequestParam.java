package com.talmetec.sdk.view.strategy;

import android.view.MotionEvent;

import com.talmetec.sdk.core.adload.model.AdRequestContext;

/**
 * A touch on the screen of a shown ad, with the request the ad belongs to.
 */
public class AdRequestParam implements ViewStrategy {
    public final AdRequestContext context;
    public final MotionEvent event;

    public AdRequestParam(AdRequestContext context, MotionEvent event) {
        this.context = context;
        this.event = event;
    }
}
