/*
 * Binds the ad content when run, but only if the presenter's image view, bitmap and root view are
 * all set; otherwise it does nothing.
 */
package com.talmetec.api2.click;

class ReadyCheckRunnable implements Runnable {
    final AdPresenter presenter;

    ReadyCheckRunnable(AdPresenter presenterParam) {
        this.presenter = presenterParam;
    }

    @Override
    public void run() {
        if (this.presenter.imageView != null && this.presenter.bitmap != null && this.presenter.rootView != null) {
            this.presenter.bindAdContent(this.presenter.imageView, this.presenter.bitmap);
        }
    }
}
