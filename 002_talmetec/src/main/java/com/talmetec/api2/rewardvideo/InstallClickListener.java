/*
 * Click handler that starts the installer through InstallerActivity.launchInstaller.
 */
package com.talmetec.api2.rewardvideo;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
    final InstallerActivity activity;

    InstallClickListener(InstallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchInstaller();
    }
}
