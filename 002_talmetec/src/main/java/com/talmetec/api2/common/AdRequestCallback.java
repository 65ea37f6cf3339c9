package com.talmetec.api2.common;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;

/**
 * Result of one API ad request.
 */
public interface AdRequestCallback {
    void onAdLoaded(JuHeApiAdResponse response);

    void onAdError(AdError2 error);
}
