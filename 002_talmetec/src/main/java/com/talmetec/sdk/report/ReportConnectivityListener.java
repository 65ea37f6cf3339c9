/*
 * Flushes the reporter whenever connectivity comes back. A lost connection triggers nothing.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.common.network.ConnectivityListener;

class ReportConnectivityListener implements ConnectivityListener {

    final ReportManager2 reporter;

    ReportConnectivityListener(ReportManager2 rptMnger) {
        this.reporter = rptMnger;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            reporter.flush();
        }
    }

}
