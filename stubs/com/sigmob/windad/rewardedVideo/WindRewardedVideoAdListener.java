// Stand-in for the Sigmob reward video listener.
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;

public interface WindRewardedVideoAdListener {
    void onVideoAdPreLoadSuccess(String placementId);
    void onVideoAdPreLoadFail(String placementId);
    void onVideoAdLoadSuccess(String placementId);
    void onVideoAdLoadError(WindAdError error, String placementId);
    void onVideoAdPlayStart(String placementId);
    void onVideoAdPlayEnd(String placementId);
    void onVideoAdPlayError(WindAdError error, String placementId);
    void onVideoAdClicked(String placementId);
    void onVideoAdClosed(WindRewardInfo info, String placementId);
}
