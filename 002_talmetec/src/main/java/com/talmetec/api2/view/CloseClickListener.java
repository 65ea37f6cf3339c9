/*
 * Click handler that only finishes the web view activity.
 */
package com.talmetec.api2.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ApiWebViewActivity activity;

    CloseClickListener(ApiWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
