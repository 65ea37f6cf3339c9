/*
 * Loads a single reward video through an ApiRequest, taking only-load-data from the client
 * request, and acts as the API's listener for it. On load it posts a "loaded" event carrying a
 * Controller. It then starts caching the video file and, once the download completes, posts
 * "video_cached" with the same controller on the UI thread. Playback, click, show and dismiss
 * callbacks become bus events, and click and show are also reported to the AdClickController
 * service. The Controller's show hands the kept response and this handler to a RewardAdLoader, so
 * later playback callbacks come back here.
 */
package com.talmetec.sdk.view.rewardvideo;

import android.app.Activity;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.request.ApiRequest;
import com.talmetec.api2.rewardvideo.RewardAdLoader;
import com.talmetec.api2.rewardvideo.RewardCacheHelper;
import com.talmetec.api2.rewardvideo.RewardVideoAd;
import com.talmetec.sdk.adload.AdClickController;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.video.RewardAdController;
import com.talmetec.sdk.common.download.DownloadListener;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventDispatcher;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.view.handler.AdHandlerBase;

import java.io.File;

/**
 * Reward video of the API source: loads it through ApiRequest and turns the API listener's calls
 * into bus events of the request.
 */
public class RewardVideoHandler extends AdHandlerBase implements RewardVideoAd {
    static final String TAG = "RWDVIDEOHDLR";
    AdRequestContext context;

    @Override
    public void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException {
        context = adRequestContext;
        AdClientRequest request = adRequestContext.getClientRequest();
        ApiRequest.Builder builder = request.getActivity() != null ? new ApiRequest.Builder(request.getActivity()) : new ApiRequest.Builder(request.getContext());
        // Always asks for one ad, whatever count the client request holds.
        builder.setAdInfo(adRequestContext).setCodeId(request.getCodeId()).setAdNum(1).setTimeoutMs(request.getTimeoutMs())
                .setOnlyLoadData(request.isOnlyLoadData()).setAdStyle(request.getAdRetryPolicy())
                .build().loadRewardVideo(this);
    }

    void dispatch(String action, Object arg) {
        if (!isRecycled()) {
            EventDispatcher.dispatch(Event.obtain(action, context, arg));
        }
    }

    @Override
    public void onAdLoaded(JuHeApiAdResponse response) {
        RewardAdController controller = new Controller(this, response);
        // "loaded" goes out before caching starts, so the client holds the controller even if the
        // download fails later.
        dispatch("loaded", controller);
        // Any exception while finding the activity, the first group's video URL or the cache
        // folder, such as an empty group list, is logged and leaves the "loaded" event in place.
        try {
            Activity activity = response.getRequestConfig().getActivity();
            String url = response.groups.get(0).getMeta().getVideoUrl();
            RewardCacheHelper cache = RewardCacheHelper.getInstance();
            cache.downloadFile(activity, cache.getRewardCacheDir(activity).getAbsolutePath(), url, cache.getFileName(url), new DownloadListener() {
                @Override
                public void onCompleted(File file) {
                    // Posting keeps the "video_cached" event on the UI thread whichever thread the
                    // download reports on.
                    com.talmetec.sdk.common.runtime.UiThread.post(() -> dispatch("video_cached", controller));
                }

                @Override
                public void onError(int code, String message) {
                    // A failed download only logs; no error event is sent, so the loaded
                    // controller stays usable.
                    AdLog.error(TAG, "video cache fail " + code + " " + message);
                }
            });
        } catch (Exception e) {
            AdLog.error(TAG, "video cache fail " + e);
        }
    }

    @Override
    public void onAdError(AdError2 error) {
        dispatch("error", new AdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onVideoStart() {
        AdLog.debug(TAG, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        AdLog.debug(TAG, "onVideoPause");
    }

    @Override
    public void onVideoReplay() {
        AdLog.debug(TAG, "onVideoReplay");
    }

    @Override
    public void onVideoComplete() {
        // Completion both ends the video and grants the reward, in that order, as two events.
        dispatch("video_completed", null);
        dispatch("reward", null);
    }

    @Override
    public void onClickError(AdError2 error) {
        AdLog.error(TAG, "onClickError " + error);
    }

    @Override
    public void onAdClick() {
        dispatch("click", null);
        // Besides the event, the click is recorded with the click controller under this request's
        // context.
        ServiceLocator.getService(AdClickController.class).isClicked(context);
    }

    @Override
    public void onAdShow() {
        dispatch("show", null);
        dispatch("exposure", null);
        // A show is sent as both "show" and "exposure", then the exposure is recorded with the
        // click controller.
        ServiceLocator.getService(AdClickController.class).isExposed(context);
    }

    @Override
    public void onAdDismissed() {
        dispatch("dismiss", null);
    }

    @Override
    public boolean isDownloadAllowed() {
        return true;
    }

    @Override
    public boolean isInstallAllowed() {
        return true;
    }

    /** Shows a reward video that was loaded only. */
    static final class Controller implements RewardAdController {
        final RewardVideoHandler handler;
        final JuHeApiAdResponse response;

        Controller(RewardVideoHandler handler, JuHeApiAdResponse response) {
            this.handler = handler;
            this.response = response;
        }

        @Override
        public boolean show(Activity activity) {
            try {
                // Exceptions thrown while handing the response to the loader become an error event
                // with code 50003 and the exception message; String.valueOf turns a null message
                // into the text "null".
                new RewardAdLoader().handle(response, handler);
                return true;
            } catch (Exception e) {
                handler.onAdError(new AdError2(50003, String.valueOf(e.getMessage())));
                return false;
            }
        }
    }
}
