/*
 * Handles the image download that follows an ad response. When a bitmap arrives, it blocks on the
 * request's retry policy until event 3 is signalled, then posts an AdResponseRunnable to the
 * RequestHandler's handler. On an image error it reports a network error instead. Both the bitmap
 * path and the error path end by quitting the worker thread the listener was given.
 */
package com.talmetec.api2.click;

import com.talmetec.api2.common.AdRequestCallback;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.request.RequestHandler;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;
import com.talmetec.sdk.common.http.toolbox.WorkerThread;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

final class AdRequestListener implements ImageLoader.ImageListener {
    final AdRequestCallback callback;
    final JuHeApiAdResponse adRequest;
    final WorkerThread thread;

    AdRequestListener(JuHeApiAdResponse adRequest, AdRequestCallback callback, WorkerThread thread) {
        this.adRequest = adRequest;
        this.callback = callback;
        this.thread = thread;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isFromCache) {
        AdLog.log("AIDTREQIMPL", "response = " + response);

        AdRetryPolicy policy;
        if (response.getBitmap() != null) {
            policy = adRequest.getRequest().getAdStyle();
            try {
                AdLog.log("AIDTREQIMPL", "waitForEvent EVENT_AD_ERROR");
                // waitForEvent(3) blocks this thread, and the bitmap is handed on only after the
                // wait returns; an interrupt skips the post entirely.
                policy.waitForEvent(3);

                AdLog.log("AIDTREQIMPL", "response = " + response);
                RequestHandler.getHandler().post(new AdResponseRunnable(this,response));
            } catch (InterruptedException e) {
                e.printStackTrace();
                AdLog.log("AIDTREQIMPL", "waitForEvent InterruptedException = " + e.getMessage());
            }finally {
                // The worker thread is quit whether the post happened or the wait was interrupted.
                thread.quit();
            }

        }
    }



    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AdLog.log("AIDTREQIMPL", "VolleyError = " + volleyError.getMessage());
        AdRequestDispatcher.dispatchError(callback, AdError2.NETWORK_ERROR);
        thread.quit();
    }


}
