// Stand-in for the Reaper interstitial listener.
package com.fighter.loader.listener;

public interface InterstitialAdListener {
    void onFailed(String code, String msg);
    void onInterstitialAdLoaded(InterstitialAdCallBack callBack);
    void onAdShow();
    void onAdClicked();
    void onAdClosed();
}
