// Stand-in for the Reaper reward video listener.
package com.fighter.loader.listener;

public interface RewardedVideoAdListener {
    void onFailed(String code, String msg);
    void onRewardVideoAdLoad(RewardeVideoCallBack callBack);
    void onRewardVideoCached();
    void onAdShow();
    void onVideoComplete();
    void onAdClose();
    void onRewardVerify(boolean verify, int amount, String name);
    void onVideoError();
    void onAdShowError(String code);
    void onAdVideoBarClick();
    void onSkippedVideo();
}
