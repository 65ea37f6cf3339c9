package com.talmetec.api2.click;

import com.talmetec.api2.common.AdRequestCallback;
import com.talmetec.api2.model.AdError2;

import java.util.Map;

/**
 * Result of an API splash: the load (AdRequestCallback), then what the presented ad does.
 */
public interface AdResultCallback extends AdRequestCallback, ClickTracker.ClickListener {
    void onAdShown();

    void onTick(long leftMs);

    void onAdCompleted();

    void onError(AdError2 error);

    void onStats(Map<String, Long> stats);
}
