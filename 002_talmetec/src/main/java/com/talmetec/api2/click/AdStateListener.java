/*
 * Callback contract for ad lifecycle events: binding, progress, shown, dismissed, completed,
 * skipped and failed. NO_OP holds a shared NoOpAdStateListener instance.
 */
package com.talmetec.api2.click;

import com.talmetec.api2.common.BaseAdListener;
import com.talmetec.sdk.client.AdController;

public interface AdStateListener extends BaseAdListener {

    AdStateListener NO_OP = new NoOpAdStateListener();

    void onProgress(long progress);

    void onAdBound(AdController controller);

    void onAdShown();

    void onAdDismissed();

    void onAdCompleted();

    void onAdSkipped();

    void onAdFailed();
}
