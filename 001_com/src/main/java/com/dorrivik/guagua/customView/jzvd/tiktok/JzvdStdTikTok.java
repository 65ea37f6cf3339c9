/*
 * A video view for a vertical feed that hides the standard control bars, loading spinner and
 * bottom progress bar, and reports playback state changes to an optional OnVideoListener. Each
 * lifecycle override calls the parent first and only then notifies the listener, so the listener
 * sees state the base class has already applied. A tap on blank space becomes a start-button
 * click, so the whole surface toggles play and pause.
 */
package com.dorrivik.guagua.customView.jzvd.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.guagua.customView.jzvd.OnVideoListener;
import com.dorrivik.haha.R;

public class JzvdStdTikTok extends TikTokJzvdStd {
    /**
     * Optional callback target. Every notification checks it for null, so leaving it unset only
     * means no callbacks are sent.
     */
    public OnVideoListener mOnVideoListener;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // These are hidden as soon as the view is built, so they never show before the first state
        // change. Later overrides keep hiding them.
        bottomContainer.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void startVideo() {
        super.startVideo();
       // Reports that a start was requested. The separate videoPlaying callback is sent later from
       // onStatePlaying.
       if (mOnVideoListener!=null) mOnVideoListener.videoStart();
    }

    /**
     * 隐藏底部控制栏上面的控制栏
     */
    @Override
    public void dissmissControlView() {
        // In the normal, error and auto-complete states nothing is hidden, so whatever those
        // states show, such as the replay text, stays in place.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            // post() queues the visibility changes on the view's UI thread, so they run there even
            // when this method is called from another thread.
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    // 2 = tiny window screen
                    if (screen != 2) {
                        bottomProgressBar.setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * 设置全屏显示/展开控制器
     * 隐藏底部控制栏上面的控制栏
     *
     * @param topContainerVisibility
     * @param bottomContainerVisibility
     * @param startButtonVisibility
     * @param loadingProgressBarVisibility
     * @param posterImageViewVisibility
     * @param bottomProgressBarVisibility
     * @param retryLayoutVisibility
     */
    @Override
    public void setAllControlsVisiblity(int topContainerVisibility, int bottomContainerVisibility,
                                        int startButtonVisibility, int loadingProgressBarVisibility,
                                        int posterImageViewVisibility, int bottomProgressBarVisibility,
                                        int retryLayoutVisibility) {
        topContainer.setVisibility(topContainerVisibility);
        // The bottom bar and bottom progress bar ignore their arguments and are forced to GONE.
        // The loading progress bar argument is not used here.
        bottomContainer.setVisibility(View.GONE);
        startButton.setVisibility(startButtonVisibility);
        posterImageView.setVisibility(posterImageViewVisibility);
        bottomProgressBar.setVisibility(View.GONE);
        mRetryLayout.setVisibility(retryLayoutVisibility);
    }

    /**
     * 设置按钮显示逻辑
     */
    @Override
    public void updateStartImage() {
        // Where an icon is set, it is the pause icon in every branch. The button is hidden only on
        // error, and the replay text shows only after auto-complete.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.mipmap.video_pause);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.mipmap.video_pause);
            replayTextView.setVisibility(View.VISIBLE);
        } else {
            // The button's visibility is not touched here, so it keeps whatever the last state
            // set.
            startButton.setImageResource(R.mipmap.video_pause);
            replayTextView.setVisibility(View.GONE);
        }
    }


    /**
     * 去除操作显示逻辑，全屏显示
     */
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    /**
     * The override is empty and does not call super, so the parent's Wi-Fi dialog is never shown.
     */
    @Override
    public void showWifiDialog() {

    }

    @Override
    public void onStateAutoComplete() {
        // Only auto-complete notifies the listener. onCompletion and onSeekComplete below only
        // log.
        super.onStateAutoComplete();
        Log.e("onCompletion", "onStateAutoComplete");
        if (mOnVideoListener!=null) mOnVideoListener.videoComplete();
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        Log.e("onCompletion", "onSeekComplete");
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        Log.e("onCompletion", "onCompletion");
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (mOnVideoListener!=null) mOnVideoListener.videoError();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (mOnVideoListener!=null) mOnVideoListener.videoPause();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mOnVideoListener!=null) mOnVideoListener.videoPlaying();
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
        // Routes a tap anywhere on the video through the start button's own click handler. The
        // bars are then hidden again, because the parent toggle may have shown them.
        startButton.performClick();
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        // videoRelease fires on every reset, even when the listener never received videoStart.
        super.reset();
        if (mOnVideoListener!=null) mOnVideoListener.videoRelease();
    }
     public OnVideoListener getOnVideoListener() {
        return mOnVideoListener;
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        mOnVideoListener = onVideoListener;
    }

}
