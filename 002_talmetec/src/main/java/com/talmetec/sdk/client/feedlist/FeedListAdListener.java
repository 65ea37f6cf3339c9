/*
 * Callbacks for feed-list ads, each naming the AdView it concerns, plus a batch load callback and
 * optional render results that default to doing nothing.
 */
package com.talmetec.sdk.client.feedlist;

import com.talmetec.sdk.client.AdCommonListener;
import com.talmetec.sdk.client.AdError;

import java.util.List;

public interface FeedListAdListener extends AdCommonListener {
    /**
     * A no-op listener to use in place of null; it leaves the render callbacks to their empty
     * defaults.
     */
    FeedListAdListener EMPTY = new FeedListAdListener() {
        public void onAdError(AdError error) {
        }

        public void onAdClicked(AdView adView) {
        }

        public void onAdDismissed(AdView adView) {
        }

        public void onADExposed(AdView adView) {
        }

        public void onAdLoaded(List<AdView> list) {
        }
    };

    void onAdClicked(AdView adView);

    void onAdDismissed(AdView adView);

    void onADExposed(AdView adView);

    void onAdLoaded(List<AdView> list);

    default void onAdRenderFail(AdView adView) {
    }

    default void onAdRenderSuccess(AdView adView) {
    }
}
