/*
 * Banner callbacks for click, dismissal, exposure and show, on top of the common error callback.
 * EMPTY implements all five methods as no-ops.
 */
package com.talmetec.sdk.client.banner;

import com.talmetec.sdk.client.AdCommonListener;
import com.talmetec.sdk.client.AdError;

public interface BannerAdListener extends AdCommonListener {
    BannerAdListener EMPTY = new BannerAdListener() {
        public void onAdError(AdError error) {
        }

        public void onAdClicked() {
        }

        public void onAdDismissed() {
        }

        public void onAdExposure() {
        }

        public void onAdShow() {
        }
    };

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdShow();
}
