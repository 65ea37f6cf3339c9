package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.model.AdError2;

/**
 * Events of an API reward video, from load to close.
 */
public interface ApiRewardVideoListener {
    void onAdError(AdError2 error);

    void onVideoStart();

    void onVideoPause();

    void onVideoReplay();

    void onVideoComplete();

    void onClickError(AdError2 error);

    void onAdClick();

    void onAdShow();

    void onAdDismissed();

    boolean isDownloadAllowed();

    boolean isInstallAllowed();
}
