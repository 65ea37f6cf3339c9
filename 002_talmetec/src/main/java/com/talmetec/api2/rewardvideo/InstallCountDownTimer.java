/*
 * Countdown that shows the install label with the whole seconds left, then restores the plain
 * label and starts the installer.
 */
package com.talmetec.api2.rewardvideo;

import android.os.CountDownTimer;

/**
 * Counts down on the install button, then starts the installer.
 */
class InstallCountDownTimer extends CountDownTimer {
    final InstallerActivity activity;

    InstallCountDownTimer(InstallerActivity activity, long millis, long interval) {
        super(millis, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long left) {
        if (activity.statusView != null) {
            // Seconds are truncated, so 2999 ms left shows (2).
            activity.statusView.setText(activity.installLabel + "(" + (left / 1000) + ")");
        }
    }

    @Override
    public void onFinish() {
        // The status view may be null, but the installer is launched either way.
        if (activity.statusView != null) {
            activity.statusView.setText(activity.installLabel);
        }
        activity.launchInstaller();
    }
}
