/*
 * Receives the native-ad results of a converted request and passes them on as feed-list results.
 * It keeps the request context, host context, style code and original listener that were captured
 * when the load started.
 */
package com.talmetec.sdk.view.feedlist;

import android.content.Context;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.common.log.AdLog;

import java.util.List;

final class ConvertLoadListener implements FeedListNativeAdListener {

    final AdRequestContext request;
    final Context context;
    final int slotTypeStyle;
    final FeedListAdListener adListener;

    ConvertLoadListener(AdRequestContext responseData, Context context, int slotTypeStyle, FeedListAdListener adListener) {
        request = responseData;
        this.context = context;
        this.slotTypeStyle = slotTypeStyle;
        this.adListener = adListener;
    }

    @Override
    public void onAdLoaded(List<NativeAdData> nativeAdDataList) {
        AdLog.info("ADRQSTCOVT", "adRequestConvert onAdLoaded  enter  ");

        // Each native item becomes a rendered ad view built with the captured style code. The
        // resulting list, which may be shorter after skipped nulls, goes to the original listener
        // in one onAdLoaded call.
        List<AdView> adViews = AdRequestConverter.getConvertViews(request, context, slotTypeStyle, nativeAdDataList, adListener);
        AdLog.debug("ADRQSTCOVT", "load" + " baseData size = " + (nativeAdDataList != null ? nativeAdDataList.size() : ""));
        AdLog.debug("ADRQSTCOVT", "load" + " resultData size = " + (adViews != null ? adViews.size() : ""));

        adListener.onAdLoaded(adViews);

    }

    @Override
    public void onAdError(AdError adError) {
        AdLog.info("ADRQSTCOVT", "adRequestConvert onAdError " + adError.getErrorMessage());
        // Errors are forwarded unchanged, so the caller sees the native load's error as its own.
        adListener.onAdError(adError);
    }
}
