package com.talmetec.api2.rewardvideo;

/**
 * Shows the seconds left of the video every half second while it plays.
 */
class ProgressRunnable implements Runnable {
    final RewardActivity activity;

    ProgressRunnable(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.videoView == null) {
            return;
        }
        if (activity.videoView.isPlaying()) {
            int left = (activity.videoView.getDuration() - activity.videoView.getCurrentPosition()) / 1000;
            activity.countdownView.setText(String.valueOf(Math.max(left, 0)));
        }
        activity.handler.postDelayed(this, 500);
    }
}
