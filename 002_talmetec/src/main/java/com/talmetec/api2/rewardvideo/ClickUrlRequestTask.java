package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.click.ClickUrlFetcher;

/**
 * Asks the click API of the reward ad for its click id and real download URL; the answer
 * (ClickUrlResultCallback) starts the download from the reward screen of the countdown.
 */
class ClickUrlRequestTask implements Runnable {
    final CountdownTask owner;
    final String clickApiUrl;

    ClickUrlRequestTask(CountdownTask owner, String clickApiUrl) {
        this.owner = owner;
        this.clickApiUrl = clickApiUrl;
    }

    @Override
    public void run() {
        ClickUrlFetcher.fetchClickUrl(clickApiUrl, new ClickUrlResultCallback(this));
    }
}
