/*
 * Default filler that copies request and response details into a report event. These are the ad
 * type, the code id as channel, the requested and returned counts, the API or SDK ad type, an
 * optional click point, a one-time expose id, the slot id when readable, and a retry flag.
 */
package com.talmetec.sdk.report;

import android.graphics.PointF;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.service.report.event.ReportEventBuilder;
import com.talmetec.sdk.support.AdCompatUtils;
import com.talmetec.sdk.support.CacheKeyBuilder;

final class DefaultReportParamFiller implements ReportParamFiller {

    @Override
    public void fillParams(AdRequestContext adRequestContext, ReportEventBuilder reportEventBuilder) {
        String event = reportEventBuilder.getEventName();
        boolean isRetryRequest = CacheKeyBuilder.isRetryRequest(adRequestContext.getRequest());
        reportEventBuilder.putString("adType", adRequestContext.getRequest().getAdType().getStringValue());
        reportEventBuilder.putString("channel", adRequestContext.getRequest().getCodeId());
        reportEventBuilder.putInt("count", adRequestContext.getRequest().getAdRequestCount());
        reportEventBuilder.putInt("res_count", adRequestContext.getResponseCount());
        reportEventBuilder.putInt("apiOrSdkAdType", adRequestContext.getAdResponse().getApiOrSdkAdType());
        // The point is added only for click events whose request carries a click point. It is
        // formatted like x=12.0,y=40.5.
        if(AdCompatUtils.hasClickPoint(adRequestContext.getRequest()) && "click".equals(event)) {
            PointF point = AdCompatUtils.getClickPoint(adRequestContext.getRequest());
            reportEventBuilder.putString("point", "x=" + point.x + ",y=" + point.y);
        }
        if(adRequestContext.has("expose_id")){
            reportEventBuilder.putString("expose_id", adRequestContext.getString("expose_id", ""));
            // Because expose_id is removed after copying, only the first report filled from this
            // context carries it.
            adRequestContext.remove("expose_id");
        }
        // Any exception while reading the slot id, such as a missing slot config, is swallowed.
        // The report then goes out without slot_id.
        try{
            reportEventBuilder.putString("slot_id", adRequestContext.getAdResponse().getSlotConfig().getSlotId());
        }catch (Exception e){

        }

        // state is 1 for retry requests and 0 otherwise.
        reportEventBuilder.putInt("state", isRetryRequest ? 1 : 0);

    }
}
