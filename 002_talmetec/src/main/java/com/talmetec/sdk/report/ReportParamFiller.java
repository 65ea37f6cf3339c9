/*
 * Contract for adding extra fields to a report event from its request context. DEFAULT holds the
 * standard filler.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.service.report.event.ReportEventBuilder;

public interface ReportParamFiller {

    /**
     * 为上报填充注入数据
     */
    void fillParams(AdRequestContext adRequestContext, ReportEventBuilder reportEventBuilder);

    /**
     * One shared instance, created once with the interface.
     */
    ReportParamFiller DEFAULT = new DefaultReportParamFiller();
}
