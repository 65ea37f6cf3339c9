/*
 * On a finger-down on the floating view, removes the view from its window or container and reports
 * "suspended_click" with the image code of the item this listener was built for. It then stops the
 * repeating load task.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.talmetec.sdk.service.report.entity.ReportEvent;

/*package*/ class SuspendedTouchListener implements View.OnTouchListener {
    final ImageDecodeTask owner;
    final int index;


    SuspendedTouchListener(ImageDecodeTask owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                // Both hosts are tried, and removal errors are only printed so the report and the
                // cancel still run.
                if (owner.owner.owner.owner.owner.windowManager != null) {
                    owner.owner.owner.owner.owner.windowManager.removeView(owner.owner.owner.owner.owner.gifView);
                }
                if (owner.owner.owner.owner.owner.container != null) {
                    owner.owner.owner.owner.owner.container.removeView(owner.owner.owner.owner.owner.gifView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ReportEvent.create("suspended_click", owner.owner.owner.owner.owner.context).append("img_code", owner.owner.owner.owner.owner.floatItems.get(index).getImageCode()).report();
            if (!(owner.owner.owner.owner.owner.handler == null || owner.owner.owner.owner.owner.task == null)) {
                owner.owner.owner.owner.owner.handler.removeCallbacks(owner.owner.owner.owner.owner.task);
            }
        }
        // Returning false leaves the touch unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }
}
