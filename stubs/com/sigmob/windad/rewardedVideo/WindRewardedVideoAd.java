// Stand-in for the Sigmob reward video SDK: one shared instance; a load makes the placement
// ready, a show plays nothing paid and closes with a completed view. Set loadFails to make loads fail.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {
    public static boolean loadFails;
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() { return INSTANCE; }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) { this.listener = listener; }

    public boolean isReady(String placementId) { return ready.contains(placementId); }

    /**
     * No ad is fetched here. Unless loadFails is set, the placement becomes ready on the next
     * main-looper turn and load and preload success are reported, whereas the Sigmob SDK requests
     * an ad from its servers.
     */
    public void loadAd(Activity activity, WindRewardAdRequest request) {
        String id = request.getPlacementId();
        handler.post(() -> {
            if (listener == null) return;
            if (loadFails) {
                listener.onVideoAdLoadError(new WindAdError(600100, "no ad"), id);
                return;
            }
            ready.add(id);
            listener.onVideoAdLoadSuccess(id);
            if (listener != null) listener.onVideoAdPreLoadSuccess(id);
        });
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        String id = request.getPlacementId();
        if (!ready.remove(id)) return;
        handler.post(() -> {
            if (listener == null) return;
            WindRewardedVideoAdListener l = listener;
            l.onVideoAdPlayStart(id);
            l.onVideoAdPlayEnd(id);
            l.onVideoAdClosed(new WindRewardInfo(true), id);
        });
    }
}
