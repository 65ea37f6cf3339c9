/*
 * Maps native-ad callbacks for one bound ad onto the feed-list listener, passing along the AdView
 * each event belongs to.
 */
package com.talmetec.sdk.view.feedlist;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdListener2;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener2;
import com.talmetec.sdk.common.log.AdLog;

final class NativeAdListenerAdapter implements NativeAdListener2 {

    final FeedListAdListener listener;
    final AdView adView;

    NativeAdListenerAdapter(FeedListAdListener adListener, AdView adV) {
        listener = adListener;
        adView = adV;
    }

    @Override
    public void onConfirmClicked() {
        // Confirm and touch events reach the listener only when it also implements
        // FeedListAdListener2; a plain FeedListAdListener never sees them.
        if (listener instanceof FeedListAdListener2) {
            ((FeedListAdListener2) listener).onConfirmClicked(adView);
        }
    }

    /**
     * Cancel, status-change and error callbacks are dropped; nothing is forwarded for them.
     */
    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onADTouch() {

        if (listener instanceof FeedListAdListener2) {
            ((FeedListAdListener2) listener).onADTouch(adView);
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADExposed() {
        AdLog.debug("ADRQSTCOVT", "onADExposed enter");
        // Exposure and click are forwarded to every listener type.
        listener.onADExposed(adView);
    }

    @Override
    public void onADClicked() {
        listener.onAdClicked(adView);
    }

    @Override
    public void onAdError(AdError adError) {
    }
}
