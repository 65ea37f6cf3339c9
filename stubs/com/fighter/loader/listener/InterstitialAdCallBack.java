// Stand-in for a loaded Reaper interstitial.
package com.fighter.loader.listener;

import android.app.Activity;

public interface InterstitialAdCallBack {
    void showInterstitialAd(Activity activity);
}
