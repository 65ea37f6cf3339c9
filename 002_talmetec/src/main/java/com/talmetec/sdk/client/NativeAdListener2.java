/*
 * Receives a native ad's confirm, cancel, touch, status, exposure, click and error events.
 */
package com.talmetec.sdk.client;

public interface NativeAdListener2 {
    void onConfirmClicked();

    void onCancelClicked();

    void onADTouch();

    void onADStatusChanged();

    void onADExposed();

    void onADClicked();

    void onAdError(AdError error);
}
