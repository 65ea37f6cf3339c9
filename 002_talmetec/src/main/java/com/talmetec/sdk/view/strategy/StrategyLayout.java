package com.talmetec.sdk.view.strategy;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.service.ad.TouchEventDispatcher;
import com.talmetec.sdk.support.AdCompatUtils;
import com.talmetec.sdk.support.CacheKeyBuilder;

/**
 * The layer an exposure strategy puts over a screen that shows an ad: it keeps where the screen
 * was last touched on the ad's request (the click point of the click report) and hands each touch
 * to the touch dispatcher. It never takes a touch away from the views below.
 */
public class StrategyLayout extends FrameLayout {
    final TouchEventDispatcher dispatcher;
    AdRequestContext requestContext;

    public StrategyLayout(Context context, TouchEventDispatcher dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
    }

    public void setRequestContext(AdRequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (requestContext != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                CacheKeyBuilder.putExtra(requestContext.getRequest(), AdCompatUtils.CLICK_POINT, new PointF(ev.getRawX(), ev.getRawY()));
            }
            dispatcher.dispatch(new AdRequestParam(requestContext, ev));
        }
        return false;
    }
}
