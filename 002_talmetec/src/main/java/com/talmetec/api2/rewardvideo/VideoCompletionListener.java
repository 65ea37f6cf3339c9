/*
 * When playback ends, hides the video, the sound button and the countdown, and shows the cover
 * image. It then notifies the activity through onVideoFinished and reveals the close button last.
 */
package com.talmetec.api2.rewardvideo;

import android.media.MediaPlayer;
import android.view.View;
import com.talmetec.sdk.common.log.AdLog;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener{

    final RewardActivity activity;

    VideoCompletionListener(RewardActivity activity){
        this.activity = activity;

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AdLog.debug("REWDACY", "视频播放完成");
        activity.videoView.setVisibility(View.INVISIBLE);
        activity.soundButton.setVisibility(View.INVISIBLE);
        activity.countdownView.setVisibility(View.INVISIBLE);
        activity.coverView.setVisibility(View.VISIBLE);
        activity.onVideoFinished();
        // Revealed after onVideoFinished, so the finish is handled before closing is offered.
        activity.closeButton.setVisibility(View.VISIBLE);
    }
}
