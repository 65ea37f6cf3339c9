/*
 * Closes the ad when the skip countdown finishes, hiding it before marking it complete through the
 * presenter.
 */
package com.talmetec.api2.click;

class CloseCallback implements SkipCountDownTimer.FinishListener {
    final AdPresenter presenter;

    CloseCallback(AdPresenter presenter1) {
        this.presenter = presenter1;
    }

    @Override
    public void onFinish2() {
        this.presenter.hideAd();
        this.presenter.completeAd();
    }
}
