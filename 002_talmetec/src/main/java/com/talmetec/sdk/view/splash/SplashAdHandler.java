/*
 * Loads one splash ad through an ApiRequest into the client request's container and listens to
 * both its state and click callbacks. Shown, clicked and dismissed states become bus events on the
 * stored request context, and shown and clicked are also reported to the AdClickController
 * service. Completion, skip and dismiss all lead to a single "dismiss" event, guarded by the
 * dismissed flag. Progress, binding and failure only log.
 */
package com.talmetec.sdk.view.splash;

import android.view.View;

import com.talmetec.api2.click.AdStateListener;
import com.talmetec.api2.click.ClickTracker;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.ClickResult;
import com.talmetec.api2.request.ApiRequest;
import com.talmetec.sdk.adload.AdClickController;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdController;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventDispatcher;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.view.handler.AdHandlerBase;

/**
 * API splash: loads it through ApiRequest into the request's container (api2.click.AdPresenter
 * shows it) and turns what the splash does into bus events of the request.
 */
public class SplashAdHandler extends AdHandlerBase implements AdStateListener, ClickTracker.ClickListener {
    static final String TAG = "APSLSHHDLER";
    AdRequestContext context;
    /**
     * Set at the first dismiss, so later completion, skip or dismiss callbacks send nothing more.
     */
    boolean dismissed;

    @Override
    public void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException {
        context = adRequestContext;
        AdClientRequest request = adRequestContext.getClientRequest();
        ApiRequest.Builder builder = request.getActivity() != null ? new ApiRequest.Builder(request.getActivity()) : new ApiRequest.Builder(request.getContext());
        // The container from the client request is where the loaded splash is placed.
        builder.setAdInfo(adRequestContext).setCodeId(request.getCodeId()).setAdNum(1).setTimeoutMs(request.getTimeoutMs())
                .setAdContainer(request.getAdContainer()).setAdStyle(request.getAdRetryPolicy())
                .build().load(this);
    }

    void dispatch(String action, Object arg) {
        // Events stop once the handler is recycled.
        if (!isRecycled()) {
            EventDispatcher.dispatch(Event.obtain(action, context, arg));
        }
    }

    @Override
    public void onAdError(AdError2 error) {
        dispatch("error", new AdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onProgress(long progress) {
        AdLog.debug(TAG, "onProgress " + progress);
    }

    @Override
    public void onAdBound(AdController controller) {
        AdLog.debug(TAG, "onAdBound");
    }

    @Override
    public void onAdShown() {
        dispatch("show", null);
        dispatch("exposure", null);
        ServiceLocator.getService(AdClickController.class).isExposed(context);
    }

    @Override
    public void onAdClick(View view, ClickResult clickResult) {
        dispatch("click", null);
        ServiceLocator.getService(AdClickController.class).isClicked(context);
    }

    @Override
    public void onAdDismissed() {
        // Example: a skip followed by a dismiss sends "dismiss" once; the second call finds the
        // flag already set.
        if (!dismissed) {
            dismissed = true;
            dispatch("dismiss", null);
        }
    }

    @Override
    public void onAdCompleted() {
        onAdDismissed();
    }

    @Override
    public void onAdSkipped() {
        onAdDismissed();
    }

    @Override
    public void onAdFailed() {
        // No error event here; errors reach the client only through onAdError.
        AdLog.debug(TAG, "onAdFailed");
    }
}
