/*
 * Answers touch-event dispatch for splash ads by asking the AdStrategyHost service for the
 * strategy result of the request, and falls back to Result.UNHANDLED if that lookup throws.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.util.Log;

import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.adload.AdStrategyHost;
import com.talmetec.sdk.service.ad.TouchEventDispatcher;
import com.talmetec.sdk.view.strategy.AdRequestParam;

public class SplashTouchEventDispatcherImpl implements TouchEventDispatcher {
    @Override
    public Result dispatch(AdRequestParam adRequestParam) {
        Result result;
        try {
            result = ((AdStrategyHost) ServiceLocator.getService(AdStrategyHost.class)).getStrategy(adRequestParam.context.getRequest());
        } catch (Exception e) {
            e.printStackTrace();
            result = Result.UNHANDLED;
        }
        return result;
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.i("finalize", "SplashTouchEventDispatcherImpl enter");
    }
}
