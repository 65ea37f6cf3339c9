package com.talmetec.api2.nativead;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.view.feedlist2.StrategyResultState;

/**
 * One second after the exposure: records whether the ad is still on screen.
 */
class ExposeRunnable implements Runnable {
    final NativeAdView view;

    ExposeRunnable(NativeAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.viewStatus = view.isRecycled() ? StrategyResultState.HIDDEN : StrategyResultState.EXPOSED;
        AdLog.debug("AIADITRFCEAPIMPL", "expose check = " + view.viewStatus);
    }
}
