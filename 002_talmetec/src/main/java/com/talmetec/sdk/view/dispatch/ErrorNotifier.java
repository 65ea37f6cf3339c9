/*
 * Runnable that postError puts on the UI thread. It sends an error report for the request and then
 * gives the error to the dispatcher's onRequestError with the listener captured when the error was
 * posted.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.core.report.error.ErrorReporter;

class ErrorNotifier implements Runnable {
    final AdDispatcher dispatcher;
    final AdError error;
    final AdClientRequest request;
    final AdListeneable adListener;

    ErrorNotifier(AdDispatcher dispatcher, AdError error, AdClientRequest request, AdListeneable adListener) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.request = request;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        // 上报 errorThrowable 结果
        ErrorReporter.create(error, "error", AdRequestContext.requestIdOf(request)).send();
        // The report is sent first, so it goes out even if the listener callback throws.
        dispatcher.onRequestError(request, error, adListener);
    }
}
