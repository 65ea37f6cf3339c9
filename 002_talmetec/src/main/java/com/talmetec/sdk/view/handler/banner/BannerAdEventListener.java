/*
 * Receives exposure, click and error callbacks for one bound banner ad and turns them into SDK
 * events carrying the request context. Exposure records the time and an id on the handler and,
 * unless the handler is recycled, builds and applies an exposure strategy. A click reads that
 * time, id and strategy to report the duration and layout state. The handler fields are the state
 * shared between these callbacks, so the click duration is nonzero only after an exposure.
 */
package com.talmetec.sdk.view.handler.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.nativead.NativeAdAdapter;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventDispatcher;
import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.adload.AdClickController;
import com.talmetec.sdk.adload.StrategyHitChecker;
import com.talmetec.sdk.view.strategy.AdContextBase;
import com.talmetec.sdk.view.strategy.AdExposureStrategy;
import com.talmetec.sdk.view.strategy.StrategyManager;
import com.talmetec.sdk.view.strategy.dispatch.ClickTracker;

import java.util.UUID;

class BannerAdEventListener extends NativeAdAdapter {

    final Activity activity;
    final ViewGroup container;
    final ApiBannerHandler handler;
    final View adView;

    BannerAdEventListener(ApiBannerHandler apiBannerHandler, Activity activityParam, ViewGroup viewGroupParam, View viewParam) {
        handler = apiBannerHandler;
        activity = activityParam;
        container = viewGroupParam;
        adView = viewParam;
    }

    @Override
    public void onAdExposure() {
        AdLog.info("APIBANNERHDLRIMPL", "广告状态 onADExposure enter");
        handler.exposeTime = System.currentTimeMillis();
        // On the first exposure, when the count is 0, the handler's existing exposeId is kept.
        // From the second exposure on, a fresh UUID replaces it, so each repeat exposure gets its
        // own id.
        String uuid = handler.exposeCount.get() >= 1 ? UUID.randomUUID().toString() : handler.exposeId;
        handler.exposeId = uuid;
        boolean isErHitIgnoringFlag = StrategyHitChecker.isErHitIgnoringFlag(handler.requestContext, Boolean.valueOf(handler.isRecycled()));
        AdLog.debug("brTrace","banner isHitEr = " + isErHitIgnoringFlag);
        // Two events go out for each exposure with the same id: show, then exposure with
        // exp_clbk_client set to 1 or 0 from the check above.
        EventDispatcher.dispatch(Event.obtain("show", handler.requestContext).append("expose_id",uuid));
        EventDispatcher.dispatch(Event.obtain("exposure", handler.requestContext).append("expose_id",uuid).append("exp_clbk_client", (isErHitIgnoringFlag ? 1 : 0)));
        // A recycled handler gets no new strategy, and handler.strategy keeps its current value.
        if (!handler.isRecycled()) {
            AdExposureStrategy exposureStrategy = StrategyManager.getInstance().getExposureStrategy(handler.requestContext);
            handler.strategy = new AdContextBase(handler.requestContext, activity, container, adView, exposureStrategy);
            exposureStrategy.apply(handler.strategy, false);
        }
        AdClickController clickController = (AdClickController) ServiceLocator.getService(AdClickController.class);
        clickController.isExposed(handler.requestContext);
        // The count is raised last, so the id choice above sees the count from before this
        // exposure.
        handler.exposeCount.incrementAndGet();
    }

    @Override
    public void onAdClicked() {
        AdLog.info("APIBANNERHDLRIMPL", "广告状态 onADClicked enter");
        AdLog.debug("APIBANNERHDLRIMPL", "onADClicked enter , recycled = " + handler.isRecycled);
        int duration = 0;
        long exposeTime = handler.exposeTime;
        // The duration is the milliseconds since the last exposure, cast to int. For example, an
        // exposure at 1000 and a click at 3500 give 2500.
        if (exposeTime != -1) {
            duration = (int) (System.currentTimeMillis() - exposeTime);
        }
        String layoutState = "true";
        boolean isBrHitWithSwitch = false;
        // When the handler is recycled, the layout state stays "true", clk_clbk_client stays 0 and
        // no click is tracked on the strategy.
        if (!handler.isRecycled()) {
            layoutState = StrategyHitChecker.getLayoutState(handler.strategy);
            isBrHitWithSwitch = StrategyHitChecker.isBrHitWithSwitch(handler.requestContext, null, layoutState);
            AdLog.debug("brTrace","banner isHitBr = " + isBrHitWithSwitch);
            ClickTracker.trackClick(handler.strategy);
        }

        EventDispatcher.dispatch(Event.obtain("click", handler.requestContext).append("clk_ste", layoutState).append("expose_id",handler.exposeId).append("clk_tm", duration).append("clk_clbk_client", (isBrHitWithSwitch ? 1 : 0)));

    }


    @Override
    public void onAdError(AdError2 adError) {
        AdLog.info("APIBANNERHDLRIMPL", "广告状态 onAdError enter");
        AdLog.debug("APIBANNERHDLRIMPL", "onAdError, msg = " + adError.getMessage());
        // The API error's code and message are copied into the SDK error type before dispatch.
        AdError error = new AdError(adError.getCode(), adError.getMessage());
        EventDispatcher.dispatch(Event.obtain("error", handler.requestContext, error));
    }
}
