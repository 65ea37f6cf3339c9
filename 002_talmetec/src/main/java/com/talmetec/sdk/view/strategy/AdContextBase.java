/*
 * Holds the request context, activity, container, view and exposure strategy of one shown ad, all
 * fixed at construction. It names the ad by its request id and code id joined by "@".
 */
package com.talmetec.sdk.view.strategy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talmetec.sdk.core.adload.model.AdRequestContext;

/**
 * An ad view shown in a container of an activity.
 */
public class AdContextBase implements AdStrategy {
    public final AdRequestContext context;
    final Activity activity;
    public final ViewGroup container;
    public final View adView;
    public final AdExposureStrategy exposureStrategy;

    public AdContextBase(AdRequestContext context, Activity activity, ViewGroup container, View adView, AdExposureStrategy exposureStrategy) {
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.adView = adView;
        this.exposureStrategy = exposureStrategy;
    }

    @Override
    public String getAdString() {
        // Example: request id "r1" with code id "c9" gives "r1@c9"; ClickTracker keys its click
        // counts by this string.
        return context.getRequestId() + "@" + context.getRequest().getCodeId();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
