package com.talmetec.api2.rewardvideo;

import android.view.View;

/**
 * The close button of the reward screen: tells the listener and closes.
 */
class CloseClickListener implements View.OnClickListener {
    final RewardActivity activity;

    CloseClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.rewardListener != null) {
            activity.rewardListener.onAdDismissed();
        }
        activity.finish();
    }
}
