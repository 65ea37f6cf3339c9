/*
 * Callbacks for an interstitial ad's show, click, dismissal and exposure, on top of the common
 * listener.
 */
package com.talmetec.sdk.client.interstitial;

import com.talmetec.sdk.client.AdCommonListener;

public interface InterstitialAdListener extends AdCommonListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();
}
