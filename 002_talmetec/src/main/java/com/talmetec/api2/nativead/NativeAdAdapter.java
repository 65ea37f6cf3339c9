/*
 * onAdClick and onError are final and forward to onAdClicked and onAdError, so subclasses override
 * those hooks instead. onAdExposure can be overridden directly.
 */
package com.talmetec.api2.nativead;

import com.talmetec.api2.model.AdError2;

/**
 * No-op AdCallback; subclasses override onAdClicked/onAdExposure/onAdError.
 */
public class NativeAdAdapter implements AdCallback {
    @Override
    public final void onAdClick() {
        onAdClicked();
    }

    @Override
    public void onAdExposure() {
    }

    @Override
    public final void onError(AdError2 error) {
        onAdError(error);
    }

    public void onAdClicked() {
    }

    public void onAdError(AdError2 error) {
    }
}
