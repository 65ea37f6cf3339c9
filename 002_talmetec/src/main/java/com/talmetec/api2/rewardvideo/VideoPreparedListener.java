/*
 * When the video is ready, hides the progress bar. While completed is still false, it also reports
 * exposure, notifies playback, records the duration in playedMs, shows the duration in seconds and
 * schedules CountdownTask one second later.
 */
package com.talmetec.api2.rewardvideo;

import android.media.MediaPlayer;
import android.view.View;
import com.talmetec.sdk.common.log.AdLog;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener{

    final RewardActivity activity;

    VideoPreparedListener(final RewardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AdLog.debug("REWDACY", "视频播放onPrepared  ");
        activity.progressBar.setVisibility(View.GONE);
        // completed guards this block, so a later onPrepared does not report exposure or start the
        // countdown again.
        if (!activity.completed) {
            activity.onAdExposed();
            activity.notifyPlayPause();
            activity.completed = true;
            activity.playedMs = activity.videoView.getDuration();
            // The duration is in milliseconds, and integer division by 1000 gives whole seconds;
            // 15500 ms shows 15.
            activity.countdownView.setText(activity.videoView.getDuration() / 1000 + "");
            activity.videoView.postDelayed(new CountdownTask(this), 1000);
        }
    }
}
