/*
 * Handles a tap on a converted ad's close view: it reports the dismissal of that ad to the
 * feed-list listener, then hides the bound view by setting it GONE.
 */
package com.talmetec.sdk.view.feedlist;

import android.view.View;

import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.common.log.AdLog;

class CloseClickListener implements View.OnClickListener {
    final ConvertedAdView adView;
    final AdView adV;

    CloseClickListener(ConvertedAdView convertedAdView, AdView convertedAdView1) {
        adView = convertedAdView;
        adV = convertedAdView1;
    }

    @Override
    public void onClick(View v) {
        adView.listener.onAdDismissed(adV);
        adView.renderedView.setVisibility(View.GONE);
        AdLog.info("Recycler", "closeView onAdDismissed ");
    }
}
