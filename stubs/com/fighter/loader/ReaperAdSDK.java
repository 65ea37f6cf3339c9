// Stand-in for the Reaper ad SDK entry. Native, banner and draw loads give placeholder ads (a title
// on a solid colour, nothing paid) that render, and report their show and clicks, to the load's
// listener. Set loadFails to make its loads fail.
package com.fighter.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.adspace.ReaperExpressAdSpace;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;
import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.DrawFeedExpressAdCallBack;
import com.fighter.loader.listener.DrawFeedExpressAdListener;
import com.fighter.loader.listener.NativeAdCallBack;
import com.fighter.loader.listener.NativeAdListener;
import com.fighter.loader.listener.NativeAdRenderListener;
import com.fighter.loader.listener.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ad.PlaceholderAd;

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
            handler.post(() -> {
                if (loadFails) {
                    listener.onFailed("-1", "no ad for " + space.getAdSpaceId());
                    return;
                }
                listener.onAdLoadedNative(Collections.singletonList(new NativeAdCallBack() {
                    private View view;

                    public void renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener renderListener) {
                        view = LayoutInflater.from(context).inflate(binder.layoutId, null);
                        ((TextView) view.findViewById(binder.titleTextViewId)).setText(PlaceholderAd.TITLE);
                        ((ImageView) view.findViewById(binder.mainImageViewId)).setImageDrawable(new ColorDrawable(PlaceholderAd.COLOR));
                        NativeAdCallBack ad = this;
                        PlaceholderAd.watch(view, () -> listener.onNativeAdShow(ad), () -> listener.onNativeAdClick(ad));
                        handler.post(() -> renderListener.onRenderSuccess(ad));
                    }

                    public View getAdView() { return view; }
                }));
            });
        }

        public void loadBannerPositionAd(ReaperBannerPositionAdSpace space, BannerPositionAdListener listener) {
            handler.post(() -> {
                if (loadFails) {
                    listener.onFailed("-1", "no ad for " + space.getAdSpaceId());
                    return;
                }
                listener.onBannerPositionAdLoaded(Collections.singletonList(new BannerPositionAdCallBack() {
                    private final View view = PlaceholderAd.view(context(), 100);

                    {
                        PlaceholderAd.watch(view, () -> listener.onAdShow(this), () -> listener.onAdClicked(this));
                    }

                    public void render() { handler.post(() -> listener.onRenderSuccess(this)); }
                    public void destroy() { }
                    public void setDislikeContext(Activity activity) { }
                    public View getExpressAdView() { return view; }
                }));
            });
        }

        public void loadDrawVideoAd(ReaperExpressAdSpace space, DrawFeedExpressAdListener listener) {
            handler.post(() -> {
                if (loadFails) {
                    listener.onFailed("-1", "no ad for " + space.getAdSpaceId());
                    return;
                }
                listener.onDrawFeedExpressAdLoaded(Collections.singletonList(new DrawFeedExpressAdCallBack() {
                    private final View view = PlaceholderAd.view(context(), 0);
                    private boolean destroyed;

                    {
                        PlaceholderAd.watch(view, () -> listener.onAdShow(this), () -> listener.onAdClicked(this));
                    }

                    public void render() { handler.post(() -> listener.onRenderSuccess(this)); }
                    public View getExpressAdView() { return view; }
                    public boolean isDestroyed() { return destroyed; }
                    public void destroy() { destroyed = true; }
                }));
            });
        }

        private static Context context() {
            return Utils.getApp();
        }
    }
}
