/*
 * Extends the banner listener with a load callback that hands over the ad's AdController.
 */
package com.talmetec.sdk.client.banner;

import com.talmetec.sdk.client.AdController;

public interface BannerAdListener2 extends BannerAdListener {
    void onAdLoaded(AdController controller);
}
