/*
 * Every method here does nothing, for callers that need an AdStateListener but want no events.
 */
package com.talmetec.api2.click;

import com.talmetec.api2.model.AdError2;
import com.talmetec.sdk.client.AdController;

final class NoOpAdStateListener implements AdStateListener {
    public void onAdError(AdError2 error) {
    }

    public void onProgress(long progress) {
    }

    public void onAdBound(AdController controller) {
    }

    public void onAdShown() {
    }

    public void onAdDismissed() {
    }

    public void onAdCompleted() {
    }

    public void onAdSkipped() {
    }

    public void onAdFailed() {
    }
}
