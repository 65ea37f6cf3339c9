/*
 * Counts down a skip period and forwards every tick and the finish to a CountDownListener. When a
 * skip TextView is attached, it also shows the remaining whole seconds in the skip label.
 */
package com.talmetec.sdk.support;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SkipCountDownTimer extends CountDownTimer {

    CountDownListener listener;
    TextView skipView;

    public SkipCountDownTimer(CountDownListener listener,  long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.onFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick3(millisUntilFinished);
        if(skipView != null){
            // Integer division truncates, so 4,900 ms remaining shows as 4.
            skipView.setText("跳过("+(millisUntilFinished/1000)+")");
        }
    }

    public interface CountDownListener {
        void onTick3(long millisUntilFinished);

        void onFinished();
    }
}
