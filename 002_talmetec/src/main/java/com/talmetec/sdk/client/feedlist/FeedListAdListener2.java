/*
 * Adds confirm-click and touch callbacks to the feed-list listener.
 */
package com.talmetec.sdk.client.feedlist;

public interface FeedListAdListener2 extends FeedListAdListener {
    void onConfirmClicked(AdView adView);

    void onADTouch(AdView adView);
}
