/*
 * Handles the result of the click-URL lookup. An empty response is logged and dropped; otherwise
 * the click id is recorded on the activity's click result and the APK download starts from the
 * returned URL.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.click.ClickUrlFetcher;
import com.talmetec.sdk.common.log.AdLog;

class ClickUrlResultCallback extends ClickUrlFetcher.ClickUrlCallback{

    final ClickUrlRequestTask parent;

    ClickUrlResultCallback(ClickUrlRequestTask parent){
        this.parent = parent;
    }

    @Override
    public void onResult(ClickUrlFetcher.ClickUrlResponseData clickUrlResponse) {
        if(clickUrlResponse.isEmpty()){
            AdLog.debug("REWDACY","ClickUrlRequestJuHeApi onResult enter, empty");
            return;
        }
        AdLog.info("REWDACY", "ClickUrlRequestJuHeApi onResult enter, clickUrlResponse = "+clickUrlResponse);
        // Stored before downloadApk runs, so the id is already set when the download begins.
        parent.activity.clickResult.clickId = clickUrlResponse.clickId;
        parent.activity.downloadApk(clickUrlResponse.clickUrl);
    }
}
