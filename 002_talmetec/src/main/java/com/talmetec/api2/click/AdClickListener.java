/*
 * Routes a click reported by the click tracker through the shared AdPresenter. It first pauses
 * video and reports the click, then tries the ad's deep link. If that fails, an app ad launches
 * the installed app, fetches a click URL, or opens the download URL; any other ad opens the
 * landing page.
 */
package com.talmetec.api2.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talmetec.api2.model.ClickResult;
import com.talmetec.api2.nativead.AdUtils;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.util.AppUtils;

class AdClickListener implements ClickTracker.ClickListener {

    final AdPresenter presenter;

    AdClickListener(AdPresenter presenter1) {
        this.presenter = presenter1;
    }

    @Override
    public void onAdClick(View view, ClickResult clickResult) {
        this.presenter.pauseVideo();
        this.presenter.trackClick();
        // A deep link that opens ends handling here, so none of the app or landing-page paths run
        // after it.
        if (AdUtils.openDeepLink(AdClientContext.getClientContext(), this.presenter.adItem.getDeepLink())) {
            return;
        }

        if (this.presenter.adItem.isAppAd()) {
            Context context = AdClientContext.getClientContext();
            String packageName = this.presenter.adItem.getPackageName();
            // Open the app directly when it is already installed
            if (AppUtils.isAppInstalled(context, packageName)) {
                Intent launchIntent = AppUtils.getLaunchIntent(context, packageName);
                // An installed app with no launch intent falls through to the download handling
                // below instead of returning.
                if (launchIntent != null) {
                    AdLog.debug("APSLSHHDLER", "intent = " + launchIntent);
                    launchIntent.addFlags(268435456);
                    context.startActivity(launchIntent);
                    return;
                }
            }
            // Interaction type 2 leaves opening the URL and closing the ad to
            // ClickUrlResultCallback once the request returns; other types open the download URL
            // and close the ad at once.
            if (this.presenter.adItem.getInteractionType() == 2) {
                ClickUrlFetcher.fetchClickUrl(this.presenter.adItem.getClickRequestUrl(), new ClickUrlResultCallback(this));
            } else {
                this.presenter.openUrl(this.presenter.adItem.getDownloadUrl());
                this.presenter.hideAd();
                this.presenter.completeAd();
            }
        } else {
            this.presenter.openLandingPage();
        }
    }
}
