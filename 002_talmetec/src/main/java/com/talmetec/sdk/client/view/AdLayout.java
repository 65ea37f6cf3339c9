/*
 * A FrameLayout that wraps an ad. On each touch it stores its size and the down and up points and
 * times in juHeApiAdUrlDefine, and it forwards window visibility, attach, detach and draw events
 * to an AdLayoutStatusListener.
 */
package com.talmetec.sdk.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The container of an ad: records its size and touches for the tracking macros and tells its
 * listener of window and draw changes.
 */
public class AdLayout extends FrameLayout {
    public ApiAdUrlDefine juHeApiAdUrlDefine = new ApiAdUrlDefine();
    private AdLayoutStatusListener listener = AdLayoutStatusListener.EMPTY;

    public AdLayout(Context context) {
        super(context);
    }

    public void setViewStatusListenerJuHeApi(AdLayoutStatusListener listener) {
        // A null listener becomes EMPTY, so the overridden callbacks never need a null check.
        this.listener = listener == null ? AdLayoutStatusListener.EMPTY : listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Size is read at each touch, so it matches the layout at the moment of the click.
        juHeApiAdUrlDefine.viewWidth = getWidth();
        juHeApiAdUrlDefine.viewHeight = getHeight();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates are relative to this view and cut to int by the cast, e.g. 120.7 becomes
            // 120.
            juHeApiAdUrlDefine.downX = (int) ev.getX();
            juHeApiAdUrlDefine.downY = (int) ev.getY();
            juHeApiAdUrlDefine.eventStartTime = System.currentTimeMillis();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            juHeApiAdUrlDefine.upX = (int) ev.getX();
            juHeApiAdUrlDefine.upY = (int) ev.getY();
            juHeApiAdUrlDefine.eventEndTime = System.currentTimeMillis();
        }
        // Recording never consumes the event; children still receive it as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        listener.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, on every draw pass.
        listener.dispatchDraw(canvas);
    }
}
