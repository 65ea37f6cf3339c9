/*
 * Callbacks for a splash ad's click, show, exposure and dismissal.
 */
package com.talmetec.sdk.client.splash;

import com.talmetec.sdk.client.AdCommonListener;

public interface SplashAdListener extends AdCommonListener {
    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
