/*
 * Receives the install-config result: success hands the data to AdConfigTask on the UI thread, and
 * an error falls back to the activity's installing state. Both paths still call the base
 * implementation and return its value.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.core.ad.model.InstallConfig;

class AdConfigListener extends Callback2<InstallConfig, String>{

    final InstallerActivity activity;

    AdConfigListener(InstallerActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(Callback2.SuccessResult<InstallConfig> input) {
        activity.runOnUiThread(new AdConfigTask(this, input));
        return super.onSuccess(input);
    }

    @Override
    public boolean onError(Callback2.ErrorResult<String> errorBody) {
        activity.showInstallingState();
        return super.onError(errorBody);
    }
}
