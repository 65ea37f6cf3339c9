/*
 * Keeps a centered custom-view toast on screen for a chosen time by showing a fresh long toast
 * every 3000 ms until a CountDownTimer ends. The first text call in a cycle starts the timer and
 * the repeat loop. Later calls in the same cycle only change the text that the next repeat shows.
 * canShow stays false during a cycle, and cancelToast stops the toast, the timer and the pending
 * repeat, then sets it back to true.
 */
package app.util3;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

/**
 * Toast
 *
 *  获取toast对象，用于显示自定义View的Toast
 *
 */
public class CustomToast {
    public Toast toast;
    public Context context;
    public TextView textView;
    public View view;
    public CustomToast.ToastTimer timer;
    public boolean canShow = true;
    public SpannableStringBuilder message;
    public Handler handler;

    public CustomToast( Context context) {
        this.context = context;
        this.toast = new Toast(context);
        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be created on a thread that has one, such as the main thread.
        handler = new Handler();
        initView();
    }

    public final void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.mdtec_ui_toast_long, null);
        textView = view.findViewById(R.id.tv_toast);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Clearing every callback drops the pending showToast repeat, which ends the loop even
        // mid-wait.
        handler.removeCallbacksAndMessages(null);
        canShow = true;
    }

    public void showTimedText(int seconds,String text) {
        message = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.YELLOW);
        ForegroundColorSpan secondsYellow = new ForegroundColorSpan(Color.YELLOW);
        int startIndex = text.indexOf("[");
        int endIndex = text.indexOf("]");
        int secondsIndex = text.indexOf("分钟");
        // Colors the text from "[" through "]" inclusive; in "请浏览[资讯]3分钟后" this marks indices 3 to
        // 7, the bracketed word.
        if (startIndex >= 0 && endIndex > startIndex && endIndex < text.length()) {
            message.setSpan(redSpan, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Colors the one character before "分钟" plus its two characters. In the same 11-character
        // text, "分钟" sits at index 8, so indices 7 to 10 ("3分钟") are marked. At least one
        // character must follow "分钟", and an absent "分钟" gives -1 and is skipped.
        if (secondsIndex - 1 >= 0 && secondsIndex < text.length() - 2) {
            message.setSpan(secondsYellow, secondsIndex - 1, secondsIndex + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(message);
        // While a cycle is running, a call only swaps the text. No new timer is made, and
        // the running countdown keeps its own end time.
        if (canShow) {
            // CountDownTimer reads the first argument as total milliseconds, so a value of 60000
            // keeps the cycle going for one minute. 1000 is the tick interval, and onTick does
            // nothing.
            timer = new ToastTimer(seconds,1000);
            timer.start();
            canShow = false;
            showToast();
        }
    }

    public void showHighlighted(int seconds,String text,String result) {
        message = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.YELLOW);
        int startIndex = text.indexOf(result);
        // Only the first occurrence of result is colored.
        if (startIndex >= 0) {
            message.setSpan(redSpan, startIndex, startIndex + result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(message);
        if (canShow) {
            timer = new ToastTimer(seconds,1000);
            timer.start();
            canShow = false;
            showToast();
        }
    }

    public final void showToast() {
        // This early return ends the repeat loop once cancelToast has set canShow back to true.
        if (canShow) {
            return;
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        textView.setText(message);
        toast.show();
        // The 3000 ms delay is shorter than a long toast's display time, so each new toast appears
        // before the previous one fades.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast();
                }
            }, 3000);
    }

    public class ToastTimer extends CountDownTimer {

        public ToastTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            cancelToast();
        }
    }

}
