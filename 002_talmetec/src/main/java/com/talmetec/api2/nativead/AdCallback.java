/*
 * Click, exposure and error events of a bound native ad; NO_OP ignores all three.
 */
package com.talmetec.api2.nativead;

import com.talmetec.api2.model.AdError2;

public interface AdCallback {
    AdCallback NO_OP = new NativeAdAdapter();

    void onAdClick();

    void onAdExposure();

    void onError(AdError2 error);
}
