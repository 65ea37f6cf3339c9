package com.talmetec.api2.rewardvideo;

/**
 * Counts the seconds shown after the video is prepared down, one a second, while the screen is
 * open.
 */
class CountdownTask implements Runnable {
    final VideoPreparedListener listener;

    CountdownTask(VideoPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        RewardActivity activity = listener.activity;
        if (activity.videoView == null || activity.rewardListener == null) {
            return;
        }
        int left = (activity.videoView.getDuration() - activity.videoView.getCurrentPosition()) / 1000;
        if (left > 0) {
            activity.countdownView.setText(String.valueOf(left));
            activity.videoView.postDelayed(this, 1000);
        }
    }
}
