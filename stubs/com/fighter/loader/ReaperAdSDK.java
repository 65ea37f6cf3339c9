// Stand-in for the Reaper ad SDK entry. Set loadFails to make reward video loads fail.
package com.fighter.loader;

import android.os.Handler;
import android.os.Looper;

import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.adspace.ReaperExpressAdSpace;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.DrawFeedExpressAdListener;
import com.fighter.loader.listener.NativeAdListener;
import com.fighter.loader.listener.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class ReaperAdSDK {
    public static boolean loadFails;
    private static boolean inited;
    private static final LoadManager MANAGER = new LoadManager();

    /** Marks the SDK started, as the app's start-up does. */
    public static boolean init(android.content.Context context, String appId, String appKey) {
        inited = true;
        return true;
    }

    public static boolean isInited() { return inited; }

    public static LoadManager getLoadManager() { return MANAGER; }

    public static LoadManager getInnerLoadManager() { return MANAGER; }

    public static class LoadManager {
        private final Handler handler = new Handler(Looper.getMainLooper());
        public final List<String> reportedPVs = new ArrayList<>();

        public void reportPV(String adSpaceId) { reportedPVs.add(adSpaceId); }

        /** An interstitial: its show opens a plain placeholder dialog (nothing paid); loadFails makes the load fail. */
        public void loadInterstitialAd(com.fighter.loader.adspace.ReaperInterstitialAdSpace space,
                                       com.fighter.loader.listener.InterstitialAdListener listener) {
            handler.post(() -> {
                if (loadFails) {
                    listener.onFailed("-1", "no ad for " + space.getAdSpaceId());
                    return;
                }
                listener.onInterstitialAdLoaded(activity -> {
                    android.widget.TextView placeholder = new android.widget.TextView(activity);
                    placeholder.setText("广告");
                    placeholder.setOnClickListener(v -> listener.onAdClicked());
                    android.app.Dialog dialog = new android.app.Dialog(activity);
                    dialog.setContentView(placeholder);
                    dialog.setOnDismissListener(d -> listener.onAdClosed());
                    dialog.show();
                    listener.onAdShow();
                });
            });
        }

        public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace space, RewardedVideoAdListener listener) {
            handler.post(() -> {
                if (loadFails) {
                    listener.onFailed("-1", "no ad for " + space.getAdSpaceId());
                    return;
                }
                listener.onRewardVideoAdLoad(activity -> handler.post(() -> {
                    listener.onAdShow();
                    listener.onRewardVerify(true, space.getRewardAmount(), space.getRewardName());
                    listener.onVideoComplete();
                    listener.onAdClose();
                }));
                listener.onRewardVideoCached();
            });
        }

        public void loadNativeAd(ReaperAdSpace space, NativeAdListener listener) {
            handler.post(() -> listener.onFailed("-1", "no ad for " + space.getAdSpaceId()));
        }

        public void loadBannerPositionAd(ReaperBannerPositionAdSpace space, BannerPositionAdListener listener) {
            handler.post(() -> listener.onFailed("-1", "no ad for " + space.getAdSpaceId()));
        }

        public void loadDrawVideoAd(ReaperExpressAdSpace space, DrawFeedExpressAdListener listener) {
            handler.post(() -> listener.onFailed("-1", "no ad for " + space.getAdSpaceId()));
        }
    }
}
