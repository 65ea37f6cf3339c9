/*
 * Finishes the interaction-type-2 click path of AdClickListener. A non-empty response stores its
 * click id on the presenter's click result, then opens the click URL and hides and completes the
 * ad.
 */
package com.talmetec.api2.click;

import com.talmetec.sdk.common.log.AdLog;

class ClickUrlResultCallback extends ClickUrlFetcher.ClickUrlCallback {

    final AdClickListener clickHandler;

    ClickUrlResultCallback(AdClickListener handler) {
        this.clickHandler = handler;
    }

    @Override
    public void onResult(ClickUrlFetcher.ClickUrlResponseData response) {
        // An empty response is only logged, so nothing is opened and the ad stays shown.
        if (response.isEmpty()) {
            AdLog.debug("APSLSHHDLER", "ClickUrlRequestJuHeApi onResult enter, empty");
        } else {
            AdLog.debug("APSLSHHDLER", "ClickUrlRequestJuHeApi onResult enter, clickUrlResponse = " + response);
            this.clickHandler.presenter.clickResult.clickId = response.clickId;
            this.clickHandler.presenter.openUrl(response.clickUrl);
            this.clickHandler.presenter.hideAd();
            this.clickHandler.presenter.completeAd();
        }
    }
}
