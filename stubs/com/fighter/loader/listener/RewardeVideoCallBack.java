// Stand-in for a loaded Reaper reward video.
package com.fighter.loader.listener;

import android.app.Activity;

public interface RewardeVideoCallBack {
    void showRewardedVideoAd(Activity activity);
}
