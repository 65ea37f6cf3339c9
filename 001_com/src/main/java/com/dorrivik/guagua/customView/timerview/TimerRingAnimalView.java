/*
 * Custom view that draws an arc clockwise from the top, its sweep angle being the progress in
 * degrees from 0 to MAX_RING_SIZE. startAnimation turns a time slice into a target angle and
 * animates the Progress property there with a linear ObjectAnimator, which calls setProgress by
 * name and so triggers a redraw. getStartProgress and getProgress let a listener work out how far
 * the last run went.
 */
package com.dorrivik.guagua.customView.timerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.util.DisplayUtils;

public class TimerRingAnimalView extends View {
    /**
     * A full circle in degrees; progress and sweep share this unit.
     */
    public static final float MAX_RING_SIZE  = 360;
    private int               showBackgroundColor = 0xffff7024;
    private int               hideBackgroundColor = 0xffffffff;
    private float             width;
    private final int         mStrokeWidth        = DisplayUtils.dpToPx(5.5f);
    private Paint             mPaint;
    private Paint             mGreyPaint;
    private ObjectAnimator    waveShiftAnim;
    private float             mProgress;
    private float mStartProgress;
    public TimerRingAnimalView(Context context) {
        super(context);
        init();
    }

    public TimerRingAnimalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerRingAnimalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 去锯齿
        mPaint.setStyle(Paint.Style.STROKE); // 空心
        mPaint.setStrokeWidth(mStrokeWidth);
        width = getWidth();
        mGreyPaint = new Paint();
        mGreyPaint.setAntiAlias(true); // 去锯齿
        mGreyPaint.setStrokeCap(Paint.Cap.ROUND);
        mGreyPaint.setStyle(Paint.Style.STROKE); // 空心
        mGreyPaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * totalDuration is the time for a full circle and startProgress is the time to play now. If
     * that exceeds the time left, it is cut to the remaining time and the target becomes the full
     * circle. Example: total 20000 at 180 degrees leaves 10000 ms; asking 15000 animates to 360
     * over 10000, asking 5000 adds 90 degrees to reach 270.
     */
    public void startAnimation(float totalDuration, float startProgress, Animator.AnimatorListener mListener) {
        cancelAnimal();
        float precent = mProgress / MAX_RING_SIZE;
        float hasAlreadyAnimationDuration = precent * totalDuration;
        float endProgress;
        float remainingDuration = totalDuration - hasAlreadyAnimationDuration;
        if (startProgress > remainingDuration) {
            startProgress = remainingDuration;
            endProgress = MAX_RING_SIZE;
        } else {
            precent = startProgress * 1.0f / totalDuration;
            endProgress = 1.0f * (precent * MAX_RING_SIZE) + mProgress;
        }
        // Saved so the listener can compute the angle swept by this run.
        mStartProgress = mProgress;
        waveShiftAnim = ObjectAnimator.ofFloat(this, "Progress", mProgress, endProgress);
        // Duration is the possibly clipped slice, truncated to whole milliseconds.
        waveShiftAnim.setDuration((long) startProgress);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        waveShiftAnim.addListener(mListener);
        waveShiftAnim.start();
    }

    public float getStartProgress() {
        return mStartProgress;
    }

    public float getProgress() {
        return mProgress;
    }

    public void cancelAnimal() {
        if (null != waveShiftAnim && waveShiftAnim.isRunning()) {
            waveShiftAnim.cancel();
        }
    }

    @Keep
    public void setProgress(float mProgress) {
        this.mProgress = mProgress;
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw; the rectangle is inset by half the stroke so the stroke stays
        // inside the view, and it uses the width for both sides.
        width = getWidth() - mStrokeWidth;
        RectF rect = new RectF(mStrokeWidth / 2, mStrokeWidth / 2,
                width + +mStrokeWidth / 2, width + mStrokeWidth / 2);
        mPaint.setColor(hideBackgroundColor);
        mGreyPaint.setColor(showBackgroundColor);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise by mProgress using the orange
        // paint.
        canvas.drawArc(rect, -90, mProgress, false, mGreyPaint);
    }
}
