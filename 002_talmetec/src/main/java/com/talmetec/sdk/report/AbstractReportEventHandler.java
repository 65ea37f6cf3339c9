/*
 * Turns ad request events into report events and sends them, except for silent failures and the
 * ad_tick event. The handler runs at priority 1000 and drops its request reference when recycled.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.service.report.event.ReportEventBuilder;
import com.talmetec.sdk.view.handler.AdRequestEventListener;

import org.json.JSONObject;

public class AbstractReportEventHandler extends AdRequestEventListener {

    public AbstractReportEventHandler(AdClientRequest request) {
        super(request);
    }

    @Override
    public boolean handleEvent(String event, AdRequestContext requestContext, Object obj, Event rawEvent) {
        // obj 为 Boolean.TRUE 时不上报
        boolean isSilentFail = (obj != null && obj instanceof Boolean
                && (Boolean)obj == true);
        // ad_tick 不上报
        boolean adTick = "ad_tick".equals(event);
        // Returning false tells the caller that nothing was reported for this event.
        if (isSilentFail || adTick){
            return false;
        }
        JSONObject extra = rawEvent.getJSONAppender();
        ReportEventBuilder builder = null ;
        // An AdError payload builds a report that carries the error. Any other payload, including
        // null, builds a plain event report.
        if( obj instanceof AdError ) {
            AdError error = (AdError)obj;
            builder = ReportEventBuilder.create(error,event, requestContext);
        }else {
            builder = ReportEventBuilder.create(event,requestContext);
        }
        // Extra JSON gathered on the raw event is merged into the report before sending, so
        // rawEvent must not be null here.
        builder.appendExtra(extra).send();
        return true;
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public boolean recycle() {
        // After recycling, anything that reads request sees null.
        request = null;
        return true;
    }
}
