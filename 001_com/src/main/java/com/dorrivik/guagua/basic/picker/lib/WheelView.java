/*
 * Picker wheel view that draws adapter items in rows of itemHeight, with the selected one centred.
 * totalScrollY is a pixel offset from the row at initPosition. Touch moves change it directly,
 * while a fling (scrollBy) or a snap to the nearest row (smoothScroll) runs as a repeated task on
 * a one-thread scheduler, after any earlier task is cancelled. getCurrentItem turns the offset
 * back into an index, wrapping in loop mode and clamping otherwise, and onDraw paints the rows
 * around the centre. The scheduler is shut down on detach and rebuilt on attach.
 */
package com.dorrivik.guagua.basic.picker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.picker.adapter.WheelAdapter;
import app.picker.callback.IntCallback;
import app.picker.provider.LabelProvider;
import app.picker.wheel.FlingScrollTask;
import app.picker.wheel.SelectionNotifier;
import app.picker.wheel.SettleScrollTask;
import app.picker.wheel.WheelGestureListener;
import app.picker.wheel.WheelHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮控件: 选中项在中间一行, totalScrollY 为相对 initPosition 的滚动距离.
 */
public class WheelView extends View {

    public enum ACTION {FLING}

    public WheelHandler handler;
    public int totalScrollY;
    public boolean isLoop = true;
    /**
     * Twice the text size in pixels and set by setTextSize: 16 sp at scaledDensity 3 is 48 px text
     * and 96 px rows.
     */
    public float itemHeight;
    public int initPosition;
    public IntCallback onItemSelectedListener;
    public boolean linesVisible;

    public WheelAdapter adapter;
    public String label;
    public GestureDetector gestureDetector;
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future;
    public float previousY;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        setTextSize(16);
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = textPaint.getTextSize() * 2F;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnItemSelectedListener(IntCallback listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (count > 0) {
            // Clamped only when items exist. With no adapter the value is kept as given, and
            // getCurrentItem returns it.
            currentItem = Math.max(0, Math.min(count - 1, currentItem));
        }
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return initPosition;
        }
        // Example: itemHeight 96, totalScrollY 250 and initPosition 3 give 3 + round(2.6) = 6.
        // With 5 items, loop mode wraps that to 1; otherwise it clamps to 4.
        int index = initPosition + (itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0);
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** 惯性滚动, velocityY 为手势的纵向速度. */
    public void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new FlingScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** 平滑对齐到最近的一项. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        // Distance past the last row boundary, kept non-negative by the double modulo. With
        // itemHeight 96, totalScrollY -30 gives 66, which is over 48, so the offset becomes +30
        // toward 0. totalScrollY 130 gives 34, so the offset is -34, back to 96.
        int offset = (int) (((totalScrollY % itemHeight) + itemHeight) % itemHeight);
        if (offset > itemHeight / 2F) {
            offset = (int) (itemHeight - offset);
        } else {
            offset = -offset;
        }
        future = executor.scheduleWithFixedDelay(new SettleScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Posted to this view's UI thread 200 ms later; without a listener nothing is posted.
            postDelayed(new SelectionNotifier(this), 200L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the detector reports the event handled, the up or cancel below starts no settle.
        boolean consumed = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which raises totalScrollY and brings later
                // items to the centre.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // Without looping, the offset stays between the first and last item:
                    // initPosition 2, 5 items and itemHeight 96 allow -192 to 192.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!consumed) {
                    smoothScroll(ACTION.FLING);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor rejects new tasks, so a view reattached after a detach needs a new
        // one.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2F;
        if (linesVisible) {
            canvas.drawLine(0, centerY - itemHeight / 2F, getWidth(), centerY - itemHeight / 2F, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2F, getWidth(), centerY + itemHeight / 2F, linePaint);
        }
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        // Whole rows scrolled, floored: totalScrollY -30 with itemHeight 96 gives first -1 and
        // offset 66.
        int first = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - first * itemHeight;
        // Rows drawn on each side, plus one for partly visible edges: height 480 and itemHeight 96
        // give 2 + 1 = 3, seven rows in all.
        int half = (int) (getHeight() / itemHeight / 2F) + 1;
        int current = getCurrentItem();
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2F;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + first + k;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item instanceof LabelProvider ? ((LabelProvider) item).getLabel() : String.valueOf(item);
            if (label != null && index == current) {
                text = text + label;
            }
            // With first -1 and offset 66, row k = 1 (the initPosition item) lands 96 - 66 = 30 px
            // below the centre.
            canvas.drawText(text, getWidth() / 2F, centerY + k * itemHeight - offset + baseline, textPaint);
        }
    }
}
