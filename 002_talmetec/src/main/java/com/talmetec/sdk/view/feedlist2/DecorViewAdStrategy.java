package com.talmetec.sdk.view.feedlist2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.view.strategy.AdContextBase;
import com.talmetec.sdk.view.strategy.AdExposureStrategy;

/**
 * An ad view shown on an activity, whose container is the activity's whole window.
 */
public class DecorViewAdStrategy extends AdContextBase {
    public DecorViewAdStrategy(Activity activity, AdExposureStrategy exposureStrategy, AdRequestContext context, View adView) {
        super(context, activity, (ViewGroup) activity.getWindow().getDecorView(), adView, exposureStrategy);
    }
}
