/*
 * Handles a tap on the banner's close view: it hides the host container and dispatches a dismiss
 * event tagged with the handler's current exposure id.
 */
package com.talmetec.sdk.view.handler.banner;

import android.view.View;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventDispatcher;

class BannerDismissListener implements View.OnClickListener {

    final BannerAdListener3 bannerListener;

    BannerDismissListener(BannerAdListener3 BannerAdListener3Param) {
        bannerListener = BannerAdListener3Param;
    }

    @Override
    public void onClick(View view) {
        AdLog.info("APIBANNERHDLRIMPL", "广告状态 onADDismissed enter");
        // GONE hides the container without removing the banner views from it.
        bannerListener.container.setVisibility(View.GONE);
        EventDispatcher.dispatch(Event.obtain("dismiss", bannerListener.adRequest).append("expose_id",bannerListener.handler.exposeId));
    }
}
