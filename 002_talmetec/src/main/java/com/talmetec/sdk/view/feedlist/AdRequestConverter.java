/*
 * Turns a feed-list request into a native-ad request and renders the returned native data as
 * ready-made views. checkConvert reads the response config to decide whether conversion applies
 * and which style code to use. convertAdRequest then issues a native load whose
 * ConvertLoadListener calls getConvertViews to build one ConvertedAdView per item. Each
 * ConvertedAdView calls bindConvertView the first time its view is requested. The style code
 * chosen by checkConvert travels unchanged through the load to DefaultViewFactory.
 */
package com.talmetec.sdk.view.feedlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.view.image.AdViewCreator;

import java.util.ArrayList;
import java.util.List;

public class AdRequestConverter {

    /**
     * Returns the configured style code when the source type is 9 and the config marks conversion
     * as supported, required or forced; otherwise returns 0. For example, source type 9 with only
     * the forced flag set returns getSlotTypeStyle, while source type 3 with all flags set returns
     * 0.
     */
    public static int checkConvert(AdRequestContext responseData) {
        AdRequestConfig adRequestConfig = responseData.getConfig();
        AdLog.info("ADRQSTCOVT", "checkConvert enter responseData =  " + adRequestConfig.toString());
        if (adRequestConfig.getSourceType() == 9 && (adRequestConfig.isConvertSupported() || adRequestConfig.isConvertRequired())) {
            return adRequestConfig.getSlotTypeStyle();
        } else if (adRequestConfig.getSourceType() == 9 && adRequestConfig.isConvertForced()) {
            return adRequestConfig.getSlotTypeStyle();
        } else {
            return 0;
        }
    }

    public static void convertAdRequest(AdRequestContext responseData, int slotTypeStyle) {
        AdLog.info("ADRQSTCOVT", "adRequestConvert enter slotTypeStyle = " + slotTypeStyle);
        AdClientRequest clientRequest = responseData.getClientRequest();
        Context context = clientRequest.getContext();
        // The cast requires the original client listener to be a FeedListAdListener; any other
        // listener type throws ClassCastException here, before the load starts.
        FeedListAdListener adListener = (FeedListAdListener) clientRequest.getAdClientListener();
        AdLog.info("ADRQSTCOVT", "adRequest convert start ");
        AdRequest adRequest = buildAdRequest(responseData.getClientRequest());
        // Results come back asynchronously through ConvertLoadListener, which reports to the
        // original feed-list listener rather than to a native listener.
        adRequest.loadFeedListNativeAd(new ConvertLoadListener(responseData, context, slotTypeStyle, adListener));
    }

    public static List<AdView> getConvertViews(AdRequestContext responseData, Context context, int slotTypeStyle, List<NativeAdData> baseData, FeedListAdListener adListener) {
        AdLog.info("ADRQSTCOVT", "getConvertViews enter nativeAdDataList.size = " + baseData.size());
        List<AdView> resultData = new ArrayList<>();

        ViewFactory viewHelp = DefaultViewFactory.getInstance();
        //  遍历数据构建生成最终的UI
        for (int i = 0; i < baseData.size(); i++) {
            NativeAdData nativeAdData = baseData.get(i);
            if (nativeAdData != null) {
                int dataType = nativeAdData.getDataSource();
                AdLog.info("ADRQSTCOVT", "getConvertViews enter dataType = " + dataType);
                View adContentView = viewHelp.createView(context, slotTypeStyle, nativeAdData);
                // Items with data source 100 get an extra decoration around the factory-built
                // view; items from every other source use that view as is.
                if (dataType == 100) {
                    adContentView = AdViewCreator.decorateView(context, adContentView, slotTypeStyle);
                }
                ConvertedAdView convertedAdView = new ConvertedAdView(nativeAdData, adContentView, responseData, adListener);
                resultData.add(convertedAdView);
            } else {
                AdLog.info("ADRQSTCOVT", "getConvertViews : nativeAdData = null");
            }
        }
        AdLog.info("ADRQSTCOVT", "onAdLoaded adViews =  " + resultData.size());
        return resultData;
    }

    static View bindConvertView(AdRequestContext responseData, NativeAdData nativeAdData,FeedListAdListener adListener, View adContentView, View downLoadConfirmView, AdView adView) {
        boolean isShowDownLoadConfirm = false;
        List<View> cilckViews = new ArrayList<View>();
        cilckViews.add(adContentView);
        Activity mAty = responseData.getClientRequest().getActivity();
        // Only mode 1 turns on the download confirmation; any other value leaves it off.
        if (responseData.getConfig().getDownloadConfirmMode() == 1) {
            isShowDownLoadConfirm = true;
        }

        AdLog.info("ADRQSTCOVT", "bindView enter :  isShowDownLoadConfirm = " + isShowDownLoadConfirm);
        // The ad data is attached to the request's activity before binding, and the content view
        // is the only registered click target.
        nativeAdData.attach(mAty);
        return nativeAdData.bindView(adContentView, null, null, cilckViews, downLoadConfirmView, new NativeAdListenerAdapter(adListener,adView),isShowDownLoadConfirm);

    }

    private static AdRequest buildAdRequest(AdClientRequest clientRequest) {
        // Builds from the activity when there is one, otherwise from the context. Ext parameters
        // are not copied from the client request; the new request carries the one appended keyed
        // parameter instead.
        AdRequest adRequest = new AdRequest.Builder(clientRequest.getActivity() == null ? clientRequest.getContext() : clientRequest.getActivity()).setCodeId(clientRequest.getCodeId())
                .setUserID(clientRequest.getUserID())
                .setAdContainer(clientRequest.getAdContainer())
                .setAdRequestCount(clientRequest.getAdRequestCount())
                .setRefresh(clientRequest.getRefresh())
                .setRewardAmount(clientRequest.getRewardAmount())
                .setRewardName(clientRequest.getRewardName())
                .setSplashBottomLogo(clientRequest.getSplashBottomLogo())
                .setSupportVideo(clientRequest.isSupportVideo())
                .setTimeoutMs(clientRequest.getTimeoutMs())
                .setVolumnOn(clientRequest.isVolumnOn())
                .setAdSize(clientRequest.getAdSize())
                .setVideoSettings(clientRequest.getVideoSettings())
                .setSkipContainer(clientRequest.getSkipContainer(),clientRequest.getSkipContainerLayoutParams())
                .setOnlyLoadData(clientRequest.isOnlyLoadData())
                .appendParameter("com.sdk.key.ESP", 2048)
                .build();
        return adRequest;
    }
}
