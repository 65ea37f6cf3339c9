/*
 * Posted by postExecute when a dispatcher runs asynchronously. It runs runAd on the UI thread and
 * turns an AdSdkException into a posted error that carries the same code and message.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.handler.AdHandler;

class ExecuteTask implements Runnable {
    final AdDispatcher dispatcher;
    final AdHandler handler;
    final AdRequestContext response;
    final AdListeneable adListener;

    ExecuteTask(AdDispatcher dispatcher, AdHandler handler, AdRequestContext response, AdListeneable adListener) {
        this.dispatcher = dispatcher;
        this.handler = handler;
        this.response = response;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        try {
            dispatcher.runAd(handler, response, adListener);
        } catch (AdSdkException e) {
            // Only AdSdkException is caught; any other exception thrown by runAd propagates out of
            // run on the UI thread.
            dispatcher.postError(response.getRequest(), new AdError(e.getCode(), e.getMessage()), adListener);
        }
    }
}
