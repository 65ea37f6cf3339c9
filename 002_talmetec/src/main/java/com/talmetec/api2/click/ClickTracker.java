package com.talmetec.api2.click;

import android.view.MotionEvent;
import android.view.View;

import com.talmetec.api2.model.ClickResult;

/**
 * Records the touch of an ad view into its ClickResult (the values of the click macros) and tells
 * the listener once the finger is lifted. The touch is not consumed, so the view's own click
 * still fires.
 */
public class ClickTracker implements View.OnTouchListener {
    final ClickResult clickResult;
    final ClickListener listener;

    public ClickTracker(ClickResult clickResult, ClickListener listener) {
        this.clickResult = clickResult;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickResult.viewWidth = v.getWidth();
            clickResult.viewHeight = v.getHeight();
            clickResult.downX = (int) event.getX();
            clickResult.downY = (int) event.getY();
            clickResult.eventStartTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            clickResult.upX = (int) event.getX();
            clickResult.upY = (int) event.getY();
            clickResult.eventEndTime = System.currentTimeMillis();
            listener.onAdClick(v, clickResult);
        }
        return false;
    }

    public interface ClickListener {
        void onAdClick(View view, ClickResult clickResult);
    }
}
