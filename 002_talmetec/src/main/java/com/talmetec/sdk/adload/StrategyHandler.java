package com.talmetec.sdk.adload;

import com.talmetec.sdk.service.ad.TouchEventDispatcher;

/**
 * Handles the strategies of shown ads; its listeners are the answers of touch dispatchers.
 */
public interface StrategyHandler {
    interface Listener extends TouchEventDispatcher.Result {
    }
}
