/*
 * Exposure strategy that installs its layout only when applied as the top strategy, plus two
 * static helpers that build one and apply it. applyActivity wraps an Activity and a native view in
 * a DecorViewAdStrategy, while applyAdView applies to an existing strategy. Both helpers call
 * apply with false and rethrow any exception as AdSdkException.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ad.TouchEventDispatcher;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.view.feedlist2.DecorViewAdStrategy;
import com.talmetec.sdk.view.strategy.AdExposureStrategy;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.StrategyLayout;

public class StrategyApplier extends BaseExposureStrategy {


    public StrategyApplier() {
        this(TouchEventDispatcher.DEFAULT);
    }

    public StrategyApplier(TouchEventDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean doApply(boolean isInstallSte, boolean isTopStrategy) {
        AdLog.log("WINWCBPXYSTE", "apply isInstallSte= " + isTopStrategy);
        // A non-top call that finds the strategy already applied returns at once. A non-top call
        // does nothing else here either, so only the top call installs the layout.
        if (!isTopStrategy && isApplied()) {
            return true;
        }
        // installLayout receives target, container and config from BaseExposureStrategy.
        if (isTopStrategy) {
            StrategyLayout container = getStrategyLayout();
            AdLog.log("WINWCBPXYSTE", "only apply final");
            installLayout(target, container, config);
        }

        return true;
    }

    /**
     * This method is empty, so attaching another strategy has no effect on this applier.
     */
    @Override
    public void attachAdStrategy(AdStrategy strategy) {

    }

    public static AdStrategy applyActivity(AdRequestContext
                                                   adRequestContext, Activity activity, TouchEventDispatcher touchEventDispatcher, View nativeView) throws AdSdkException {

        try {
            AdLog.log("WINWCBPXYSTE", "tryApplyStrategy#2 enter");
            AdExposureStrategy adExposureStrategy = new StrategyApplier(touchEventDispatcher);
            DecorViewAdStrategy realAdStrategy = new DecorViewAdStrategy(activity, adExposureStrategy, adRequestContext, nativeView);
            // The Activity strategy is returned rather than the applier, unlike applyAdView, which
            // returns the applier.
            adExposureStrategy.apply(realAdStrategy, false);
            return realAdStrategy;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdSdkException("apply activity(" + activity + ") strategy fail", e);
        }
    }

    public static AdExposureStrategy applyAdView(AdRequestContext
                                                         adRequestContext, AdStrategy realAdStrategy, TouchEventDispatcher touchEventDispatcher) throws AdSdkException {
        try {
            AdLog.log("WINWCBPXYSTE", "tryApplyStrategy#2 enter");
            AdExposureStrategy adExposureStrategy = new StrategyApplier(touchEventDispatcher);
            adExposureStrategy.apply(realAdStrategy, false);
            return adExposureStrategy;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdSdkException("apply AdViewExt(" + realAdStrategy + ") strategy fail", e);
        }
    }
}
