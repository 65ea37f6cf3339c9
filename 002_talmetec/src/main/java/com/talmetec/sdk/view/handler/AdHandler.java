/*
 * Declares the contract for handling one ad request with a callback, plus two shared instances:
 * EMPTY only logs, and THROWING always fails with AdSdkException.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.recycle.Recycleable;
import com.talmetec.sdk.exception.AdSdkException;

public interface AdHandler extends Recycleable {
    AdHandler EMPTY = new EmptyAdHandler();
    AdHandler THROWING = new ThrowingAdHandler();

    void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException;
}
