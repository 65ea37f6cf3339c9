/*
 * Bridges the splash request and the presented ad to one AdStateListener. onAdLoaded keeps the
 * response, takes the first image of the first item, and loads it through ImageLoader. Results go
 * to an AdRequestListener on a new worker thread. The later AdResultCallback methods send exposure
 * and click events built from the kept response and then forward to the listener, so onAdLoaded
 * must have run before they are used.
 */
package com.talmetec.api2.click;

import android.view.View;

import com.talmetec.api2.core.ApiImageCache;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.ClickResult;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.nativead.AdUtils;
import com.talmetec.api2.report.EventBuilder;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;
import com.talmetec.sdk.common.http.toolbox.WorkerThread;

import java.util.List;
import java.util.Map;

/**
 * The splash load: once the ad arrives, its image is fetched and handed to AdRequestListener on a
 * worker thread of its own; the presented ad's events go on to the AdStateListener.
 */
final class SplashLoadCallback implements AdResultCallback {
    final AdStateListener listener;
    JuHeApiAdResponse response;

    SplashLoadCallback(AdStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(JuHeApiAdResponse response) {
        this.response = response;
        // A response with no items, or whose first item has no images, ends as IMAGE_EMPTY before
        // any thread is created.
        List<String> images = response.response.items.isEmpty() ? null : response.response.items.get(0).getImageList();
        if (images == null || images.isEmpty()) {
            listener.onAdError(AdError2.IMAGE_EMPTY);
            return;
        }
        WorkerThread thread = new WorkerThread("api_splash_image");
        AdRequestListener imageListener = new AdRequestListener(response, this, thread);
        // Volley calls back on the main thread; the answer moves on to the worker thread, which may
        // block on the retry policy.
        new ImageLoader(HttpQueue.get(), ApiImageCache.getCache()).get(images.get(0), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                // A response with no bitmap is dropped; only one that carries an image is passed
                // to the worker thread.
                if (container.getBitmap() != null) {
                    thread.getHandler().post(() -> imageListener.onResponse(container, isImmediate));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                thread.getHandler().post(() -> imageListener.onErrorResponse(error));
            }
        });
    }

    @Override
    public void onAdError(AdError2 error) {
        listener.onAdError(error);
    }

    @Override
    public void onError(AdError2 error) {
        listener.onAdError(error);
    }

    @Override
    public void onAdShown() {
        EventBuilder.create("exposure", response).send();
        listener.onAdShown();
    }

    @Override
    public void onAdClick(View view, ClickResult clickResult) {
        EventBuilder.create("click", response).send();
        // The click event is sent in every case, but the listener hears of the click only if it
        // also implements ClickTracker.ClickListener.
        if (listener instanceof ClickTracker.ClickListener) {
            ((ClickTracker.ClickListener) listener).onAdClick(view, clickResult);
        }
    }

    @Override
    public void onTick(long leftMs) {
        listener.onProgress(leftMs);
    }

    @Override
    public void onAdCompleted() {
        listener.onAdCompleted();
    }

    @Override
    public void onStats(Map<String, Long> stats) {
        // Stats are reported against the ad info of the request held by the kept response.
        AdUtils.reportEvent(stats, response.getRequest().getAdInfo());
    }
}
