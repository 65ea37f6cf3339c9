/*
 * Text view that shows an integer and, when it rises, rolls each digit upward like an odometer.
 * setNumber records the new value and calls startNumberJump. That method sets the plain text,
 * measures a per-digit width and builds one float animator per target digit, all played together.
 * Each animator update invalidates the view, and onDraw reads every child animator's value to draw
 * two fading digits per column.
 */
package com.dorrivik.guagua.customView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.MainThread;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字跳动效果的TextView，只支持整数，对于包含逗号「,」  点号「.」 暂不支持
 */
public class JumpNumberTextView extends AppCompatTextView {

    private static final int DEFAULT_ANIM_DURATION = 1000;

    /**
     * 当前的数值
     */
    private int mNumber = 0;
    /**
     * These hold the start and target of the last jump; onDraw compares them to choose between a
     * static draw and the rolling draw.
     */
    private int mAnimatorFromNumber = 0;
    private int mAnimatorToNumber = 0;
    public int getNumber() {
        return this.mNumber;
    }

    private String mAnimatorToNumberStr = String.valueOf(mAnimatorToNumber);
    private int mAnimatorToNumberLength = mAnimatorToNumberStr.length();
    private AnimatorSet mAnimatorSet;

    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * 绘制字体的画笔
     */
    private TextPaint mPaint;

    private static final String[] NUM = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * 字体宽度
     */
    private float mCharacterWidth;
    /**
     * 字体高度
     */
    private float mTextSize;

    /**
     * 所有的数字在变化的时候是否都执行翻转动画
     */
    private boolean mShowAllBitAnim = false;

    public JumpNumberTextView(Context context) {
        super(context);
    }

    public JumpNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JumpNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开启数字变动
     *
     * @param numberStart 最初的数字
     * @param numberEnd   最终的数字
     * @param duration    动画时长
     */
    private void startNumberJump(final int numberStart, final int numberEnd,final int duration) {
        // A negative start is replaced by the target, which makes the two equal, so the change is
        // shown without animation.
        this.mAnimatorFromNumber = numberStart < 0 ? numberEnd : numberStart;
        this.mAnimatorToNumber = numberEnd;
        this.mAnimatorToNumberStr = String.valueOf(numberEnd);
        super.setText(mAnimatorToNumberStr);
        // A decrease, equal value or negative start gets no animation, and onDraw then just draws the target.
        if (mAnimatorFromNumber < numberEnd) {
            if (null != mAnimatorSet && mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }
            this.mAnimatorSet = new AnimatorSet();
            this.mAnimatorToNumberLength = mAnimatorToNumberStr.length();
            // 测宽之前需要set好字体大小否则宽度是不准的
            this.mCharacterWidth = mPaint.measureText(mAnimatorToNumberStr) / mAnimatorToNumberLength;
            // The start is zero-padded to the target's length so digits line up by column: going
            // from 95 to 123 compares "095" with "123".
            String numFrom = String.format("%0" + mAnimatorToNumberLength + "d", mAnimatorFromNumber);
            Animator[] animators = new Animator[mAnimatorToNumberLength];
            int target;
            // Holds the length of the common leading prefix; the loop stops at the first column
            // that differs.
            int maxSameIndex = 0;
            for (int i = 0; i < mAnimatorToNumberLength; i++) {
                if (numFrom.substring(i, i + 1).equals(mAnimatorToNumberStr.substring(i, i + 1))) {
                    maxSameIndex = i + 1;
                } else {
                    break;
                }
            }
            for (int i = 0; i < mAnimatorToNumberLength; i++) {
                int from = Integer.parseInt(numFrom.substring(i, i + 1));
                int to = Integer.parseInt(mAnimatorToNumberStr.substring(i, i + 1));
                // Adding 10 makes a column roll past 9 and wrap. From 95 to 123 the default mode
                // animates 0 to 1, 9 to 12 and 5 to 13. In all-bit mode, equal digits after the
                // prefix also make a full turn: 105 to 205 animates 1 to 2, 0 to 10 and 5 to 15,
                // where the default mode leaves the last two columns still.
                if (mShowAllBitAnim) {
                    if (i > maxSameIndex && from >= to) {
                        to += 10;
                    }
                } else {
                    if (from > to) {
                        to += 10;
                    }
                }
                target = to;
                ValueAnimator animator = ValueAnimator.ofFloat(from, target);
                animator.setInterpolator(mInterpolator);
                animator.setDuration(duration);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidate();
                    }
                });
                animators[i] = animator;
            }
            mAnimatorSet.playTogether(animators);
            mAnimatorSet.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int startX = 0;
        if (null == mPaint) {
            this.mPaint = getPaint();
            this.mTextSize = getTextSize();
        }
        if (mAnimatorFromNumber >= mAnimatorToNumber) {
            //如果初始>=目标 那么只展示目标值
            this.mPaint.setColor(getCurrentTextColor());
            this.mPaint.setAlpha(255);
            canvas.drawText(mAnimatorToNumberStr, 0, mTextSize, this.mPaint);
        } else {
            //如果初值<目标 展示动画
            for (int i = 0; i < mAnimatorToNumberLength; i++) {
                // The whole part of the value picks the outgoing digit and the fraction gives the
                // progress. At 9.25 the 9 is drawn at 0.75 text sizes with alpha 192, while the 0
                // (10 mod 10) comes in below at 1.75 text sizes with alpha 63.
                float value = ((float)((ValueAnimator) mAnimatorSet.getChildAnimations().get(i)).getAnimatedValue());
                int integer = (int) value;
                float under = value - integer;
                float index = i * mCharacterWidth;
                float y = 2f * mTextSize - under * mTextSize;
                int alpha = (int) (under * 255);
                this.mPaint.setColor(getCurrentTextColor());
                this.mPaint.setAlpha(alpha);
                canvas.drawText(NUM[(integer + 1) % 10], startX, 1, index, y, this.mPaint);
                this.mPaint.setAlpha(255 - alpha);
                canvas.drawText(NUM[integer % 10], startX, 1, index, y - mTextSize, this.mPaint);
            }
        }
    }

    /**
     * 设置插值器，动画的变化方式
     *
     * @param mInterpolator
     */
    public void setInterpolator(Interpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
    }

    /**
     * 设置数字
     *
     * @param number
     */
    public @MainThread
    void setNumber(int number) {
        if (number != mNumber) {
            setNumber(number, DEFAULT_ANIM_DURATION);
        }
    }

    public void setShowAllBitAnim(boolean showAllBitAnim) {
        this.mShowAllBitAnim = showAllBitAnim;
    }

    /**
     * 设置数字并且展示动画
     *
     * @param number
     * @param duration
     */
    public
    @MainThread
    void setNumber(final int number, final int duration) {
        if (number != mNumber) {
            // Text size and paint are re-read here because startNumberJump measures with them, and
            // they may have changed since the last draw.
            mTextSize = getTextSize();
            mPaint = getPaint();
            startNumberJump(mNumber, number, duration);
            // The new value is stored only after the jump, so the previous value serves as the
            // animation's start.
            mNumber = number;
        }
    }

}
