package com.talmetec.api2.click;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.request.MainHandler;
import com.talmetec.api2.rewardvideo.ApiRewardVideoListener;

/**
 * Tells a reward listener of an error on the main thread.
 */
public final class ErrorNotifier {
    private ErrorNotifier() {
    }

    public static void notifyError(ApiRewardVideoListener listener, AdError2 error) {
        if (listener != null) {
            MainHandler.getInstance().post(() -> listener.onAdError(error));
        }
    }
}
