/*
 * Adds load, cache and reward callbacks to the reward video listener, plus getSkipView, which
 * returns a View for the given Activity.
 */
package com.talmetec.sdk.client.video;

import android.app.Activity;
import android.view.View;

public interface RewardVideoAdListener3 extends RewardVideoAdListener {
    void onAdLoaded(RewardAdController controller);

    void onVideoCached(RewardAdController controller);

    void onReward();

    View getSkipView(Activity activity);
}
