/*
 * Loads a banner through the API native request and renders the first returned ad into a fresh
 * layout with a background image and a close view. handleAd starts the load with BannerAdListener3
 * as callback. That listener builds the overlay and calls renderBanner, which binds the ad data to
 * a BannerAdEventListener that receives exposure, click and error callbacks. The exposure fields
 * here are shared state written by those listeners, and recycle releases the strategy they create.
 */
package com.talmetec.sdk.view.handler.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmetec.api2.nativead.NativeAdData;
import com.talmetec.api2.request.ApiRequest;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.ImageRequest;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.EventBus;
import com.talmetec.sdk.core.SdkCore;
import com.talmetec.sdk.core.adload.model.Ad3rdSdkConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.feedlist2.AdViewBase;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.StrategyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiBannerHandler extends AdViewBase {
    /**
     * Counts exposure callbacks. BannerAdEventListener keeps exposeId on the first exposure and
     * makes a new UUID from the second on.
     */
    AtomicInteger exposeCount = new AtomicInteger(0);
    /**
     * Starts null. It is set on each exposure and sent with click and dismiss events.
     */
    String exposeId;
    /**
     * -1 means not yet exposed; onAdClicked then reports a click duration of 0.
     */
    long exposeTime = -1;
    /**
     * Set to a new strategy on exposure. recycle releases it and sets it to AdStrategy.EMPTY.
     */
    AdStrategy strategy;

    @Override
    protected EventBus getEventBus() {
        return SdkCore.SdkInstance.get().getService(SdkCore.EVENT_BUS);
    }

    @Override
    protected void handleAd(AdRequestContext adRequest, AdListeneable listeneable, Ad3rdSdkConfig ad3rdSdkConfig) throws AdSdkException {
        try {
            AdLog.debug("APIBANNERHDLRIMPL", "handleAd enter , " + adRequest.getClientRequest());
            AdLog.debug("APIBANNERHDLRIMPL", "handleAd enter , configBeans " + ad3rdSdkConfig);
            Activity activity = adRequest.getClientRequest().getActivity();
            String codeId = adRequest.getClientRequest().getCodeId();
            int adCount = adRequest.getClientRequest().getAdRequestCount();
            ViewGroup adViewGroup = adRequest.getClientRequest().getAdContainer();
            // Activity, code id, ad count and container all come from the client request. Results
            // arrive in BannerAdListener3.
            new ApiRequest.Builder(activity).setAdInfo(adRequest).setCodeId(codeId).setAdNum(adCount).build().loadNative(new BannerAdListener3(this, activity, adViewGroup, adRequest));
        } catch (Exception e) {
            throw new AdSdkException(35, e);
        }
    }

    final View renderBanner(Activity activity, List<NativeAdData> list, ViewGroup adBannerContainer, View layoutView, ImageView ivBackground, View ivClose) {
        // With no ads, the layout is returned without being added to the container, so nothing is
        // shown.
        if (list == null || list.size() == 0) {
            return layoutView;
        }
        AdLog.debug("APIBANNERHDLRIMPL", "bannerRender enter");
        // Only the first ad is rendered. The container is emptied first so that repeated renders
        // do not stack layouts.
        NativeAdData nativeAdData = list.get(0);
        adBannerContainer.removeAllViews();
        adBannerContainer.addView(layoutView);
        List<View> clickViewList = new ArrayList<>();
        // The whole container is the clickable area handed to bindView.
        clickViewList.add(adBannerContainer);
        setImageViewBackground(ivBackground, nativeAdData.getImageUrl());
        return renderAd(activity, adBannerContainer, nativeAdData, clickViewList, ivClose);
    }

    private View renderAd(Activity activity, ViewGroup viewGroup, NativeAdData nativeAdData, List<View> clickViewList, View ivClose) {
        return nativeAdData.bindView(viewGroup, clickViewList, new BannerAdEventListener(this, activity, viewGroup, ivClose));
    }

    private static void setImageViewBackground(ImageView ivBackground, String urlStr) {
        AdLog.debug("APIBANNERHDLRIMPL", "setImageViewBg enter");
        // A null or empty URL skips the download and leaves the background unset.
        if (urlStr != null && !urlStr.isEmpty()) {
            HttpQueue.add(new ImageRequest(urlStr, new ImageResponseListener(ivBackground), 0, 0, Bitmap.Config.ARGB_8888, new ImageErrorListener()));
        }
    }

    @Override
    public boolean recycle() {
        super.recycle();
        AdLog.debug("APIBANNERHDLRIMPL", "Api2BannerHandlerImpl recycle");
        // The strategy is released with the manager before it is replaced by EMPTY.
        StrategyManager.getInstance().release(this.strategy);
        this.strategy = AdStrategy.EMPTY;
        return true;
    }
}
