/*
 * Empty implementation of the splash callbacks and the event interceptor, so a subclass overrides
 * only what it needs.
 */
package com.talmetec.sdk.client.splash;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdEventInterceptor;

public class SplashAdListenerAdapter implements SplashAdListener, AdEventInterceptor {
    @Override
    public boolean interceptEvent(String action, Object arg1, Object arg2, Object event) {
        // Returns false for every event, so by default none is claimed as intercepted.
        return false;
    }

    @Override
    public void onAdError(AdError error) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdExposure() {
    }

    @Override
    public void onAdDismissed() {
    }
}
