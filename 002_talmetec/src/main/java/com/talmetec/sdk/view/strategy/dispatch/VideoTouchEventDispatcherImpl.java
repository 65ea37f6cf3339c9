/*
 * Answers touch-event dispatch for video ads by delegating to AdStrategyHost.createCallback;
 * unlike the splash variant, exceptions are not caught here.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.util.Log;

import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.adload.AdStrategyHost;
import com.talmetec.sdk.service.ad.TouchEventDispatcher;
import com.talmetec.sdk.view.strategy.AdRequestParam;

public class VideoTouchEventDispatcherImpl implements TouchEventDispatcher {
    @Override
    public Result dispatch(AdRequestParam adRequestParam) {
        return ((AdStrategyHost) ServiceLocator.getService(AdStrategyHost.class)).createCallback(adRequestParam);
    }


    @Override
    protected void finalize() throws Throwable {
        // finalize only logs, after the superclass runs, when the object is collected.
        super.finalize();
        Log.i("finalize", "VideoTouchEventDispatcherImpl enter");
    }

}
