/*
 * Adapts a request result for native ads. Each item of a loaded response becomes one NativeAdView
 * sharing that response, and errors pass straight through to the listener.
 */
package com.talmetec.api2.click;

import com.talmetec.api2.common.AdRequestCallback;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.nativead.NativeAdData;
import com.talmetec.api2.nativead.NativeAdListener;
import com.talmetec.api2.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the items of an API response into NativeAdViews for a native listener.
 */
final class NativeLoadCallback implements AdRequestCallback {
    final NativeAdListener listener;

    NativeLoadCallback(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(JuHeApiAdResponse response) {
        List<NativeAdData> list = new ArrayList<>();
        for (JuHeApiAdResponse.AdResponse.AdItem item : response.response.items) {
            list.add(new NativeAdView(response, item, response.response));
        }
        // A response with no items is reported as IMAGE_EMPTY, so the listener never receives an
        // empty list.
        if (list.isEmpty()) {
            listener.onAdError(AdError2.IMAGE_EMPTY);
        } else {
            listener.onAdLoaded(list);
        }
    }

    @Override
    public void onAdError(AdError2 error) {
        listener.onAdError(error);
    }
}
