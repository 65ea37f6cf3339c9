/*
 * Base for exposure strategies. apply records the ad and, for an AdContextBase, its request
 * context, then lets the subclass attach to the ad, runs doApply and marks itself applied. The
 * StrategyLayout is made lazily from the target's activity, so getStrategyLayout needs apply to
 * have set the target first.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.service.ad.TouchEventDispatcher;
import com.talmetec.sdk.view.strategy.AdContextBase;
import com.talmetec.sdk.view.strategy.AdExposureStrategy;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.StrategyLayout;

/**
 * Applies a strategy to a shown ad: keeps the ad (target) and its request (config) and can put a
 * StrategyLayout between the ad's screen and its content.
 */
public abstract class BaseExposureStrategy implements AdExposureStrategy {
    protected final TouchEventDispatcher touchEventDispatcher;
    protected AdStrategy target;
    protected AdRequestContext config;
    private StrategyLayout strategyLayout;
    private boolean applied;

    public BaseExposureStrategy(TouchEventDispatcher touchEventDispatcher) {
        this.touchEventDispatcher = touchEventDispatcher;
    }

    @Override
    public boolean apply(AdStrategy strategy, boolean isTopStrategy) {
        target = strategy;
        if (strategy instanceof AdContextBase) {
            // Other AdStrategy kinds leave config as it was, possibly null.
            config = ((AdContextBase) strategy).context;
        }
        attachAdStrategy(strategy);
        boolean result = doApply(true, isTopStrategy);
        // Set after doApply returns, even when doApply returned false; an exception in doApply
        // leaves it unset.
        applied = true;
        return result;
    }

    public abstract boolean doApply(boolean isInstallSte, boolean isTopStrategy);

    public abstract void attachAdStrategy(AdStrategy strategy);

    public boolean isApplied() {
        return applied;
    }

    public StrategyLayout getStrategyLayout() {
        if (strategyLayout == null) {
            // Made once and reused; a null target at this point would throw.
            strategyLayout = new StrategyLayout(target.getActivity(), touchEventDispatcher);
        }
        return strategyLayout;
    }

    /** Moves the content of the target's screen into the layout, once. */
    protected void installLayout(AdStrategy target, StrategyLayout layout, AdRequestContext config) {
        // The request context is updated on every call, even when the layout is already installed.
        layout.setRequestContext(config);
        Activity activity = target.getActivity();
        // Returns when there is no activity or the layout already has a parent, so the decor's
        // children are moved only once.
        if (activity == null || layout.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Always takes child 0 because removing it shifts the rest down; this keeps the children
        // in their order inside the layout.
        while (decor.getChildCount() > 0) {
            View child = decor.getChildAt(0);
            decor.removeViewAt(0);
            layout.addView(child);
        }
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
