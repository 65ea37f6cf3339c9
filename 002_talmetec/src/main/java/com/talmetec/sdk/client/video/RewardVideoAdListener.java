/*
 * Callbacks for a reward video's exposure, click, show, dismissal and completed playback.
 */
package com.talmetec.sdk.client.video;

import com.talmetec.sdk.client.AdCommonListener;
import com.talmetec.sdk.client.AdError;

public interface RewardVideoAdListener extends AdCommonListener {
    /**
     * A no-op listener to use in place of null; every callback, including onAdError, does nothing.
     */
    RewardVideoAdListener EMPTY = new RewardVideoAdListener() {
        public void onAdError(AdError error) {
        }

        public void onAdExposure() {
        }

        public void onAdClicked() {
        }

        public void onAdShow() {
        }

        public void onAdDismissed() {
        }

        public void onAdVideoCompleted() {
        }
    };

    void onAdExposure();

    void onAdClicked();

    void onAdShow();

    void onAdDismissed();

    void onAdVideoCompleted();
}
