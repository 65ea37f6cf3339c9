/*
 * Rejection handler for the report thread pool. A rejected task is logged as an error and is
 * neither run nor retried.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.common.log.AdLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class ReportRejectedHandler implements RejectedExecutionHandler {

    final ReportManager2 reporter;

    ReportRejectedHandler(ReportManager2 rptMnger) {
        this.reporter = rptMnger;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        AdLog.error("RPTSVEIMPL", "******RPT_BATCH Task rejected, too many task!");
    }
}
