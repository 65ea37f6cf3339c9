package com.talmetec.sdk.service.ad;

import com.talmetec.sdk.view.strategy.AdRequestParam;

/**
 * Gets the touches an exposure strategy sees on the screen of a shown ad.
 */
public interface TouchEventDispatcher {
    TouchEventDispatcher DEFAULT = param -> Result.UNHANDLED;

    Result dispatch(AdRequestParam adRequestParam);

    interface Result {
        Result UNHANDLED = new Result() {
        };
    }
}
