/*
 * Receives native load results, errors, cancellations and extra long values keyed by name. It also
 * answers whether the ad is enabled and clickable.
 */
package com.talmetec.api2.nativead;

import com.talmetec.api2.model.AdError2;

import java.util.List;
import java.util.Map;

public interface NativeAdListener {
    void onAdLoaded(List<NativeAdData> list);

    void onAdError(AdError2 error);

    void onAdCancel(AdError2 error);

    void onExtraInfo(Map<String, Long> map);

    boolean isEnabled();

    boolean isClickable();
}
