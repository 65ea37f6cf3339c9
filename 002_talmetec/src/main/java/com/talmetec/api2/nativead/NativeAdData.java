/*
 * Contract for one native ad: content getters, download state and download action, recycling, and
 * bindView, which takes the target view, the click views and a callback.
 */
package com.talmetec.api2.nativead;

import android.view.View;

import java.util.List;

/**
 * One API native ad item.
 */
public interface NativeAdData {
    boolean isDownloadAd();

    boolean isAutoOpen();

    boolean tryDownload();

    String getLandingUrl();

    View bindView(View targetView, List<View> clickViews, AdCallback adCallback);

    String getTitle();

    String getImageUrl();

    List<String> getIconUrls();

    String getIconUrl();

    String getVideoUrl();

    boolean recycle();
}
