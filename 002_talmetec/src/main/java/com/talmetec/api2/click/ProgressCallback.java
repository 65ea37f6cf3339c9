/*
 * Forwards the remaining time from each SkipCountDownTimer tick to the presenter's onTick.
 */
package com.talmetec.api2.click;

class ProgressCallback implements SkipCountDownTimer.TickListener {
    final AdPresenter presenter;

    ProgressCallback(AdPresenter presenterParam) {
        this.presenter = presenterParam;
    }

    @Override
    public void onTick2(long remainingTime) {
        this.presenter.onTick(remainingTime);
    }
}
