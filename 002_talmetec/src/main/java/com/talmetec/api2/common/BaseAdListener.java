/*
 * A single error callback that takes an AdError2 code and message.
 */
package com.talmetec.api2.common;

import com.talmetec.api2.model.AdError2;

public interface BaseAdListener {
    void onAdError(AdError2 error);
}
