/*
 * Runs the back countdown in ApiWebViewActivity: each tick shows the whole seconds left, and at
 * the end it hides the countdown text, shows the close button and clears the activity's
 * skipEnabled.
 */
package com.talmetec.api2.view;

import android.view.View;
import android.widget.TextView;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.support.SkipCountDownTimer;

class ReturnCountDownListener implements SkipCountDownTimer.CountDownListener {

    final View skipView;
    final TextView titleView;
    final ApiWebViewActivity activity;
    ReturnCountDownListener(ApiWebViewActivity activity,TextView title,View skipView){
        this.activity = activity;
        this.titleView = title;
        this.skipView = skipView;
    }

    @Override
    public void onFinished() {
        // Clearing skipEnabled makes dispatchActivityKeyEvent return 2 for back again.
        activity.skipEnabled = false;
        titleView.setVisibility(View.GONE);
        skipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick3(long millisUntilFinished) {
        AdLog.log("ApiWebViewActivity","handleSplashWithNormal onADTick() , millisUntilFinished = " + millisUntilFinished);
        if (titleView != null) {
            // Integer division rounds down, so 4999 ms shows as 4.
            titleView.setText("返回(" + millisUntilFinished / 1000 + ")");
        }
        // 剩余时间不超过 600ms 时即提前显示返回按钮
        if(millisUntilFinished <= (2 * 300)){
            activity.skipEnabled = false;
            titleView.setVisibility(View.GONE);
            skipView.setVisibility(View.VISIBLE);
        }
    }
}
