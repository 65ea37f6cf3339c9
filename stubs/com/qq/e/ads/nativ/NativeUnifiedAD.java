// Stand-in for the GDT native ad loader: each load gives the asked number of placeholder image ads
// (a title and a solid-colour image, nothing paid) that report their exposure once bound and on a
// window, and a click on their clickable views; RewardVideoAD.loadFails makes loads report no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlaceholderAd;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy;
    private int containerRender;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) { videoPlayPolicy = policy; }

    public void setVideoADContainerRender(int render) { containerRender = render; }

    /**
     * Unlike GDT, which fetches ads from its servers, this builds max(count, 1) local
     * placeholders, so a count of 0 still gives one.
     */
    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (RewardVideoAD.loadFails) {
                listener.onNoAD(new AdError(5004, "no ad for " + posId));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) ads.add(new Placeholder());
            listener.onADLoaded(ads);
        });
    }

    static class Placeholder implements NativeUnifiedADData {
        private NativeADEventListener eventListener;
        private boolean exposed;

        public String getTitle() { return PlaceholderAd.TITLE; }
        public String getImgUrl() { return PlaceholderAd.IMAGE_URL; }
        public boolean isAppAd() { return false; }
        public int getAppStatus() { return 0; }
        public int getProgress() { return 0; }
        public int getAdPatternType() { return AdPatternType.NATIVE_2IMAGE_2TEXT; }

        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
            PlaceholderAd.onShown(container, () -> {
                if (eventListener != null && !exposed) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            });
            for (View v : clickableViews) {
                v.setOnClickListener(x -> PlaceholderAd.post(() -> {
                    if (eventListener != null) eventListener.onADClicked();
                }));
            }
        }

        public void setNativeAdEventListener(NativeADEventListener listener) { eventListener = listener; }

        /**
         * This body is empty, unlike GDT, which plays the ad's video in the MediaView, so no media
         * callback ever fires here.
         */
        public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) { }

        public void startVideo() { }

        public void destroy() { eventListener = null; }
    }
}
