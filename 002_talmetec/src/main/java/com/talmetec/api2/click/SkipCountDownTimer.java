/*
 * Countdown for a skip button. Each tick is passed to the optional TickListener, and when ticking
 * is enabled the TextView is relabelled with the seconds left. At the end the FinishListener is
 * called, so it must not be null.
 */
package com.talmetec.api2.click;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class SkipCountDownTimer extends CountDownTimer {

    boolean            tickEnabled = true;
    View view;
    FinishListener finishListener;
    TickListener tickListener;

    public SkipCountDownTimer(View view,FinishListener
                                      finishListener, long millisInFuture, long countDownInterval
            , TickListener tickListener, boolean tickEnabled) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.finishListener = finishListener;
        this.tickListener = tickListener;
        this.tickEnabled = tickEnabled;
    }

    @Override
    public void onFinish() {
        finishListener.onFinish2();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(tickListener != null){
            tickListener.onTick2(millisUntilFinished);
        }
        if (tickEnabled) {
            // Rounds to the nearest second, so 2499 ms shows 2 and 2500 ms shows 3; below 500 ms
            // the value is 0 and the label is left unchanged.
            int resilt = Math.round(1.0f * millisUntilFinished / 1000);
            if(view != null && view instanceof TextView){
                if(resilt == 0){
                    return;
                }
                TextView textView = (TextView) view;
                textView.setText(String.format("跳过 %d",resilt));
            }
        }
    }

    public interface FinishListener {

        void onFinish2();
    }

    public interface TickListener{

        void onTick2(long leftTime);
    }
}
