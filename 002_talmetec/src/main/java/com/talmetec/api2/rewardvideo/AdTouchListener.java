package com.talmetec.api2.rewardvideo;

import android.view.MotionEvent;
import android.view.View;

import com.talmetec.api2.model.ClickResult;

/**
 * A tap on the reward screen's ad: keeps its points for the click macros, then clicks the ad.
 */
class AdTouchListener implements View.OnTouchListener {
    final RewardActivity activity;

    AdTouchListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ClickResult click = activity.clickResult;
        click.viewWidth = view.getWidth();
        click.viewHeight = view.getHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            click.downX = (int) event.getX();
            click.downY = (int) event.getY();
            click.eventStartTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            click.upX = (int) event.getX();
            click.upY = (int) event.getY();
            click.eventEndTime = System.currentTimeMillis();
            activity.onAdClicked();
        }
        return true;
    }
}
