/*
 * Handles a tap on the splash image. A drawn image pauses video, reports the image click and
 * closes the ad; an image that is not drawn reports an IMAGE_EMPTY error instead.
 */
package com.talmetec.api2.click;

import com.talmetec.sdk.R;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.talmetec.api2.model.AdError2;

class ImageClickListener implements View.OnClickListener {
    final AdPresenter presenter;

    ImageClickListener(AdPresenter presenter1) {
        this.presenter = presenter1;
    }

    @Override
    public void onClick(View v) {
        // Both sides of the drawable's bounds must exceed 1 pixel. A 1x1 or 0x0 drawable takes the
        // error branch and leaves the ad open.
        Rect bounds = ((ImageView) this.presenter.rootView.findViewById(R.id.img_splash)).getDrawable().getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Only treat the click as valid once the image has actually been drawn
        if (width > 1 && height > 1) {
            this.presenter.pauseVideo();
            this.presenter.onImageClicked();
            this.presenter.hideAd();
            this.presenter.completeAd();
        } else {
            this.presenter.reporter.onError(AdError2.IMAGE_EMPTY);
        }
    }
}
