/*
 * Draws a dial gauge: an optional arc, five fixed labels from 1 to 6000, and 61 ticks over 240
 * degrees, dark up to the current progress and light after it. onMeasure sets the size,
 * onSizeChanged builds the arc rectangle, and onDraw reads both. setProgress stores its value and
 * requests a redraw, while setMax only stores. All geometry comes from the dp constants, not from
 * the view's actual size.
 */
package com.dorrivik.guagua.walk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorrivik.haha.R;

import app.util.DisplayUtils;

public class Dashboard extends View {

    private final int DEFAULT_LINE_HEIGHT = DisplayUtils.dpToPx(18.0F);
    private final int DEFAULT_TICK_WIDTH = DisplayUtils.dpToPx(3.0F);
    private final int DEFAULT_RADIUS = DisplayUtils.dpToPx(115.0F);
    private final int DEFAULT_TICKDENSITY = 4;//刻度密度
    private final int DEFAULT_UNCOLOR = getResources().getColor(R.color.app_light_color);
    private final int DEFAULT_COLORED = getResources().getColor(R.color.app_dark_color);

    private Paint mArcPaint;
    private Paint mLinePaint;
    /**
     * Null until onSizeChanged runs, and onDraw reads it, so drawing relies on layout having sized
     * the view first.
     */
    private RectF mArcRectf;
    private Paint mTextPaint;

    private int max = 100;
    private int progress = 0;
    private boolean isArcShow = false;

    public Dashboard(Context context) {
        this(context, null);
    }

    public Dashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        /**初始化圆弧*/
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setColor(DEFAULT_COLORED);//颜色
        mArcPaint.setStrokeWidth(DEFAULT_TICK_WIDTH);//粗细
        mArcPaint.setStyle(Paint.Style.STROKE);
        /**初始化横线*/
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(DEFAULT_TICK_WIDTH);//粗细
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);//设置线型
        /**初始化文字*/
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#FFEAC2"));
        mTextPaint.setTextSize(DisplayUtils.dpToPx(10.0F));
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**算出刻度和百分比*/
        float f1 = progress * 1f / max;//算出进度
        // With R the radius and L the line height, f2 and y both come to R + L/2 and act as the
        // tick rotation center; R = 230 px and L = 36 px give (248, 248).
        float f2 = mArcRectf.right / 2 + DEFAULT_LINE_HEIGHT * 1f / 2;
        float y = mArcRectf.right / 2 + DEFAULT_LINE_HEIGHT * 1f / 2;
        // Index of the last dark tick: progress 50 of max 100 gives 0.5 * 60 = 30, so ticks 0 to
        // 30 are dark. Because the test below is i <= i2, tick 0 is dark even at progress 0, and
        // progress above max darkens all 61.
        int i2 = (int) (f1 * 60);//算出刻度
        /**绘制弧线*/
        if (isArcShow) {
            // Starts at 150 degrees and sweeps 240 clockwise, from lower left over the top to
            // lower right, the same span the ticks cover.
            canvas.drawArc(mArcRectf, 180 - 30, 180 + 60, false, mArcPaint);
        }
        /**绘制文字*/
        for (int i = 0; i < 5; i++) {
            if (i == 0) {//最左边的文字
                double x_X = (DEFAULT_RADIUS - 60);//Y轴在圆心左边时
                double x_Y = (DEFAULT_RADIUS - 40) * Math.sin(Math.toRadians(30));
                String txt_l = "1";
                canvas.drawText(txt_l, (float) (f2 - x_X * Math.cos(Math.toRadians(30))), (float) (y + x_Y), mTextPaint);
            } else if (i == 1) {
                double x_X = (DEFAULT_RADIUS - 70);//Y轴在圆心左边时
                double x_Y = (DEFAULT_RADIUS - 80) * Math.sin(Math.toRadians(30));
                String txt_l = "1500";
                canvas.drawText(txt_l, (float) (f2 - x_X * Math.cos(Math.toRadians(30))), (float) (y - x_Y), mTextPaint);
            } else if (i == 2) {
                String txt_l = "3000";
                canvas.drawText(txt_l, f2 - mTextPaint.measureText(txt_l) / 2, DEFAULT_LINE_HEIGHT * 2.3f, mTextPaint);
            } else if (i == 3) {
                double x_X = (DEFAULT_RADIUS - 70);
                double x_Y = (DEFAULT_RADIUS - 80) * Math.sin(Math.toRadians(30));
                String txt_l = "4500";
                canvas.drawText(txt_l, (float) (f2 + x_X * Math.cos(Math.toRadians(30))) - mTextPaint.measureText(txt_l), (float) (y - x_Y)
                        , mTextPaint);
            } else {//右边
                double x_X = (DEFAULT_RADIUS - 60);
                double x_Y = (DEFAULT_RADIUS - 40) * Math.sin(Math.toRadians(30));
                String txt_l = "6000";
                canvas.drawText(txt_l, (float) (f2 + x_X * Math.cos(Math.toRadians(30))) - mTextPaint.measureText(txt_l), (float) (y + x_Y)
                        , mTextPaint);
            }
        }
        /**旋转画布*/
        canvas.rotate(240, f2, y);
        // After the 240-degree turn, the vertical line drawn above the center at x = f2 lands at
        // 150 degrees; each pass turns 4 more, so tick 60 ends at 30 degrees, matching the arc
        // ends.
        for (int i = 0; i <= 60; i++) {
            /**由于是画布的旋转,所以第一个小横线出现的位置在X轴的下方,我们可以理解为：原点不在圆心而在X轴的正下方*/
            if (i <= i2) {
                mLinePaint.setColor(DEFAULT_COLORED);
            } else {
                mLinePaint.setColor(DEFAULT_UNCOLOR);
            }
            // Ticks 0, 15, 30, 45 and 60 are long, one per label; before rotation a long tick's
            // outer end is at L/4 instead of L/2.
            if (i % 15 == 0) {//每15格划一根较长的刻度线
                canvas.drawLine(f2, DEFAULT_LINE_HEIGHT / 2 + DEFAULT_LINE_HEIGHT, f2, DEFAULT_LINE_HEIGHT - DEFAULT_LINE_HEIGHT * 3 / 4, mLinePaint);
            } else {
                canvas.drawLine(f2, DEFAULT_LINE_HEIGHT / 2 + DEFAULT_LINE_HEIGHT, f2, DEFAULT_LINE_HEIGHT - DEFAULT_LINE_HEIGHT / 2, mLinePaint);
            }
            canvas.rotate(DEFAULT_TICKDENSITY, f2, y);
        }
        canvas.save();
        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A dimension not given EXACTLY is forced to a fixed exact size: width 2R + L and height
        // 3R/2 + L, about 248 by 190 dp with the defaults.
        int ws = MeasureSpec.getMode(widthMeasureSpec);
        int hs = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(ws == MeasureSpec.EXACTLY ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(DEFAULT_RADIUS * 2 + DEFAULT_LINE_HEIGHT,
                MeasureSpec.EXACTLY), hs == MeasureSpec.EXACTLY ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec((DEFAULT_RADIUS * 3 / 2) + DEFAULT_LINE_HEIGHT, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built only from the constants, not from w and h, so an exact layout size neither moves
        // nor scales the gauge.
        mArcRectf = new RectF(DEFAULT_LINE_HEIGHT, DEFAULT_LINE_HEIGHT, DEFAULT_RADIUS * 2, DEFAULT_RADIUS * 2 - DEFAULT_LINE_HEIGHT);
    }

    /**
     * 设置最大的数值
     *
     * @param scaleNum
     */
    public void setMax(int scaleNum) {
        // Does not request a redraw; the new max shows on the next draw, such as after
        // setProgress.
        this.max = scaleNum;
    }

    /**
     * 设置当前值
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
