/*
 * Receives the API native load result for a banner. On success it builds the overlay, has the
 * handler render the ad into a new AdLayout, adds that layout to the host container and wires the
 * close view. Errors are only logged, and the other callbacks do nothing.
 */
package com.talmetec.sdk.view.handler.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.nativead.NativeAdData;
import com.talmetec.api2.nativead.NativeAdListener;
import com.talmetec.api2.view.LayoutFactory;
import com.talmetec.sdk.R;
import com.talmetec.sdk.client.view.AdLayout;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.core.adload.model.AdRequestContext;

import java.util.List;
import java.util.Map;

class BannerAdListener3 implements NativeAdListener {

    final AdRequestContext adRequest;
    final Activity activity;
    final ViewGroup container;
    final ApiBannerHandler handler;

    BannerAdListener3(ApiBannerHandler apiBannerHandler, Activity activityParam, ViewGroup viewGroupParam, AdRequestContext adRequestParam) {
        handler = apiBannerHandler;
        activity = activityParam;
        container = viewGroupParam;
        adRequest = adRequestParam;
    }

    @Override
    public void onAdLoaded(List<NativeAdData> nativeAdDataList) {
        AdLog.info("APIBANNERHDLRIMPL", "广告状态 onADLoaded enter");
        View adView = LayoutFactory.createAdOverlay(activity);
        // The overlay must contain both ids. Otherwise findViewById returns null, and
        // setOnClickListener below throws.
        ImageView ivBackground = (ImageView) adView.findViewById(R.id.jhsdk_ad_background);
        View ivClose = adView.findViewById(R.id.jhsdk_close_textview);
        AdLayout adLayout = new AdLayout(activity);
        handler.renderBanner(activity, nativeAdDataList, adLayout, adView, ivBackground, ivClose);
        // The AdLayout is added even when the list is empty, in which case renderBanner left it
        // empty.
        container.addView(adLayout);
        ivClose.setOnClickListener(new BannerDismissListener(this));
    }

    @Override
    public void onAdError(AdError2 adError) {
        AdLog.info("APIBANNERHDLRIMPL", "广告状态 onAdError enter");
    }

    @Override
    public void onAdCancel(AdError2 adError) {
    }

    @Override
    public void onExtraInfo(Map<String, Long> map) {
    }

    /**
     * Both flags report false.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
