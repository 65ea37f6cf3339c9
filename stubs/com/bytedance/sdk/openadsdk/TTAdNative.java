// Stand-in for the Pangle ad loader: a reward video loads at once and shows nothing paid;
// express (feed and banner) ads are placeholder views (a title on a solid colour) that render, and
// report their show and clicks, to their interaction listener; TTAdSdk.loadFails makes loads fail.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlaceholderAd;

/**
 * Here TTAdNative is a class that TTAdManager creates with a package-private constructor; in
 * Pangle it is an interface.
 */
public class TTAdNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // The answer is posted to the main thread without any network request, whereas the Pangle
        // SDK fetches ads from its servers.
        handler.post(() -> {
            if (TTAdSdk.loadFails) {
                listener.onError(20001, "no ad for " + slot.getCodeId());
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, 320);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, 100);
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, int heightPx) {
        handler.post(() -> {
            if (TTAdSdk.loadFails) {
                listener.onError(20001, "no ad for " + slot.getCodeId());
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(slot.getAdCount(), 1); i++) ads.add(new ExpressAd(PlaceholderAd.view(context, heightPx)));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    static class ExpressAd implements TTNativeExpressAd {
        private final View view;
        private ExpressAdInteractionListener listener;

        ExpressAd(View view) {
            this.view = view;
            PlaceholderAd.watch(view, () -> {
                if (listener != null) listener.onAdShow(view, 1);
            }, () -> {
                if (listener != null) listener.onAdClicked(view, 1);
            });
        }

        public void render() {
            // Only onRenderSuccess is ever reported; the Pangle SDK can also report a failed
            // render through onRenderFail.
            PlaceholderAd.post(() -> {
                if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            });
        }

        public void destroy() { listener = null; }

        public View getExpressAdView() { return view; }

        public void setExpressInteractionListener(ExpressAdInteractionListener listener) { this.listener = listener; }
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
