/*
 * A feed-list listener that receives the loaded ads as NativeAdData items rather than AdView
 * objects.
 */
package com.talmetec.sdk.client.feedlist;

import com.talmetec.sdk.client.AdCommonListener;
import com.talmetec.sdk.client.NativeAdData;

import java.util.List;

public interface FeedListNativeAdListener extends AdCommonListener {
    void onAdLoaded(List<NativeAdData> list);
}
