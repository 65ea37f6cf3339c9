package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.click.ClickUrlFetcher;

/**
 * Asks the click API of the reward ad for its click id and real download URL; the answer
 * (ClickUrlResultCallback) starts the download from the reward screen that was tapped.
 */
class ClickUrlRequestTask implements Runnable {
    final RewardActivity activity;
    final String clickApiUrl;

    ClickUrlRequestTask(RewardActivity activity, String clickApiUrl) {
        this.activity = activity;
        this.clickApiUrl = clickApiUrl;
    }

    @Override
    public void run() {
        ClickUrlFetcher.fetchClickUrl(clickApiUrl, new ClickUrlResultCallback(this));
    }
}
