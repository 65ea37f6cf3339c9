/*
 * Receives the result of one fetch for its dispatcher. On success it updates plugins from the
 * response and then hands it to dispatchResponse; on failure it turns the code and message into an
 * AdError and posts it. Each method returns the superclass's result, not the outcome of the
 * dispatch.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.support.PluginUpdater;

class AdRequestCallback extends Callback2<AdRequestContext, String> {
    final AdDispatcher dispatcher;

    AdRequestCallback(AdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean onSuccess(Callback2.Success<AdRequestContext> aResult) {
        // The superclass runs before the dispatch, and its return value is what this method
        // returns.
        boolean handled = super.onSuccess(aResult);
        AdLog.trace("BSCADDTCH", "AdRequestTask onSuccess enter , data = " + aResult.getData());
        AdRequestContext responseContext = aResult.getData();
        PluginUpdater.updatePlugin(responseContext);
        // The dispatcher's listener is read at callback time, so after a recycle this passes
        // AdListeneable.EMPTY.
        dispatcher.dispatchResponse(responseContext, dispatcher.adListener);
        return handled;
    }

    @Override
    public boolean onError(Callback2.Failure<String> aErrorResult) {
        AdLog.trace("BSCADDTCH", "AdRequestTask onError enter , data = " + aErrorResult.getData());
        boolean handled = super.onError(aErrorResult);
        AdError error = new AdError(aErrorResult.getCode(), aErrorResult.getMessage());
        // The error goes out through postError, so the listener hears about it on a later
        // UI-thread turn.
        dispatcher.postError(dispatcher.request, error, dispatcher.adListener);
        return handled;
    }
}
