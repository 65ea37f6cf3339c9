/*
 * Click handler that flips the activity's soundOn flag, passes the new value to setMuted and sets
 * the sound button image to the fixed resource given at construction.
 */
package com.talmetec.api2.rewardvideo;

import android.view.View;

class MuteToggleListener implements View.OnClickListener{

    final RewardActivity activity;

    final int resId;

    MuteToggleListener(RewardActivity activity, int resId){
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void onClick(View view) {
        activity.soundOn = !activity.soundOn;
        activity.setMuted(activity.soundOn);
        activity.soundButton.setImageResource(resId);
    }
}
