/*
 * Download listener for the reward activity that only logs connection, read start and errors.
 * After a completed download it checks that the file exists. It then prunes the reward cache
 * through RewardCacheHelper.clearExpiredCache, passing the activity's activity field as context.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.sdk.common.download.DownloadListener;
import com.talmetec.sdk.common.log.AdLog;

import java.io.File;

class RewardDownloadCallback extends DownloadListener {

    final RewardActivity activity;

    RewardDownloadCallback(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectSuccess() {
        AdLog.info("REWDACY", "onConnectSuccess enter");
    }

    @Override
    public void onStartReadBytes() {
        AdLog.info("REWDACY", "onStartReadBytes enter");
    }

    @Override
    public void onCompleted(File file) {
        // A null or absent file is logged as an error, and the cache is left untouched.
        if (file != null && file.exists()) {
            AdLog.info("REWDACY", "onCompleted enter , downloadFile success");
            RewardCacheHelper.getInstance().clearExpiredCache(activity.activity);
        } else {
            AdLog.error("REWDACY", "onCompleted enter , downloadFile not found");
        }
    }

    @Override
    public void onError(int code, String message) {
        AdLog.error("REWDACY", "onError enter , code = " + code + " , message = " + message);
    }
}
