/*
 * Before the floating image view draws, records its on-screen rectangle, shifted down by the
 * status bar height, as the "close_rect" tag on the current request, then unregisters itself. The
 * long owner chain reaches the view and Activity held behind ImageDecodeTask's listener and load
 * task.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.util.DensityUtil;
import com.talmetec.sdk.util.ObjectTags;

/*package*/ class CloseRectDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ImageDecodeTask owner;

    CloseRectDrawListener(ImageDecodeTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        try {
            Rect rect = new Rect();
            if (owner.owner.owner.owner.owner.gifView.getGlobalVisibleRect(rect)) {
                // The listener stays registered until the view has a nonzero visible area, so a
                // zero-size or hidden result is retried on a later pass.
                if (rect.width() > 0 && rect.height() > 0) {
                    Rect r = new Rect(rect);
                    int statusBarHeight = DensityUtil.getStatusBarHeight(owner.owner.owner.owner.activity);
                    r.set(rect.left, rect.top + statusBarHeight, rect.right, rect.bottom + statusBarHeight);
                    ObjectTags.addObjectTag(owner.owner.owner.owner.owner.context.getRequest(), "close_rect", r);
                    owner.owner.owner.owner.owner.gifView.getViewTreeObserver().removeOnPreDrawListener(this);
                    AdLog.log("InsertionViewStrategy", "addObjectTag close rect");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.owner.owner.owner.owner.gifView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
