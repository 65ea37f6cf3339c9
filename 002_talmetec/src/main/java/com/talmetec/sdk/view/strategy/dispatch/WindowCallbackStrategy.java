package com.talmetec.sdk.view.strategy.dispatch;

import android.app.Activity;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.core.adload.model.AdRequestContext;

/**
 * Hook of the window touch strategies before an ad runs; the touch strategies are not started in
 * this build (nothing reaches them), so it only logs.
 */
public final class WindowCallbackStrategy {
    private WindowCallbackStrategy() {
    }

    public static void applyIeFilter(AdRequestContext context, Activity activity) {
        AdLog.debug("WNDCBSTRATEGY", "applyIeFilter " + context.getRequestId() + " , activity = " + activity);
    }
}
