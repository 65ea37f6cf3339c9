/*
 * Pops up a bold orange "+coins" label, optionally followed by "×rate", centered over a source
 * view inside a FrameLayout, then animates it up and out and removes it. showFloatText is the
 * unscaled entry point and passes scale 1 to showFloatTextScaled. The scaled method builds the
 * styled text and adds a TextView to the root. It sizes the label with measureView, positions it
 * by margins taken from both views' screen coordinates, and runs a three-stage animation whose
 * listener shows the label at start and removes it at end. No state is kept between calls, so each
 * call adds and later removes its own view.
 */
package app.reward.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.DisplayUtils;

public class FloatTextHelper {
    /**
     * Measures the view with UNSPECIFIED specs so it reports its natural content size, returned as
     * {width, height}; this works before any layout pass.
     */
    public static int[] measureView(View view){
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        return new int[]{
                view.getMeasuredWidth(),
                view.getMeasuredHeight()
        };
    }

    public static void showFloatText(Context context,
        FrameLayout rootView,
        View sourceView,
        int coinVal,
        int rate) {
        showFloatTextScaled(context,rootView,sourceView,coinVal,rate,1f);
    }

    public static void showFloatTextScaled(Context context,
        FrameLayout rootView,
        View sourceView,
        int coinVal,
        int rate,
        float scale) {
        if (context == null || rootView == null || sourceView == null) return;
        TextView floatText = new TextView(context);
        String coinText = String.valueOf(coinVal);
        // A rate of 1 or less shows no multiplier; only rates above 1 add the "×rate" part.
        String rateText = rate > 1 ? String.valueOf(rate) : "";
        SpannableStringBuilder spannable = new SpannableStringBuilder("+");
        int plusLen = 1;
        spannable.append(coinText);
        int coinTextSp = (int) (24 * scale);
        // This size span covers the plus sign and the coin digits at 24sp times scale; for coinVal
        // 50 it covers indices 0 to 3 of "+50".
        spannable.setSpan(new AbsoluteSizeSpan(coinTextSp, true), 0, coinText.length() + plusLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int rateEnd = coinText.length() + plusLen;
        if (!TextUtils.isEmpty(rateText)) {
            int symbolLen = 1;
            int rateStart = coinText.length() + plusLen + symbolLen;
            rateEnd = rateStart + rateText.length();
            spannable.append("×");
            spannable.append(rateText);
            // The second span starts at the "×" sign, so it covers the sign and the rate; for
            // coinVal 50 and rate 2 the text is "+50×2", this span is 3 to 5 and rateEnd is 5.
            spannable.setSpan(new AbsoluteSizeSpan(coinTextSp, true), coinText.length() + plusLen, rateEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Bold runs from index 0 to rateEnd, which is the whole text whether or not a rate was
        // appended.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, rateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体开始处
        floatText.setText(spannable);
        floatText.setTextColor(Color.parseColor("#FFFC5A31"));
        floatText.setGravity(Gravity.CENTER_VERTICAL);
        rootView.addView(floatText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams layoutParams = floatText.getLayoutParams();
        // The cast holds because the view was just added with FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
        int[] size = measureView(floatText);
        // Adds 3dp to the measured height, and the pivots below use this padded size so scaling
        // grows from the label's center.
        size[1] += DisplayUtils.dpToPx(3f);
        layoutParams.height = size[1];
        floatText.setLayoutParams(layoutParams);
        floatText.setPivotX(size[0] / 2f);
        floatText.setPivotY(size[1] / 2f);

        int[] location = new int[2];
        sourceView.getLocationOnScreen(location);

        int[] parentLocation = new int[2];
        rootView.getLocationOnScreen(parentLocation);
        // The left and top margins put the label's center on the source view's center, converted
        // into the root's coordinates; a source at screen x 200 with width 100, a label width of
        // 60 and a root at x 0 give a left margin of 220.
        params.setMargins(location[0] + sourceView.getWidth() / 2 - size[0] / 2
                - parentLocation[0], location[1] + sourceView.getHeight() / 2 - size[1] / 2
                - parentLocation[1], 0, 0);

        // Kept hidden until the animator set starts, so the label does not flash at its resting
        // spot first.
        floatText.setVisibility(View.GONE);
        AnimatorSet encloseSet = new AnimatorSet();
        AnimatorSet oneSet = new AnimatorSet();
        ObjectAnimator oneAnim1 = ObjectAnimator.ofFloat(floatText, "alpha", 0, 1f);
        ObjectAnimator oneAnim2 = ObjectAnimator.ofFloat(floatText, "scaleX", 0.3f, 1f);
        ObjectAnimator oneAnim3 = ObjectAnimator.ofFloat(floatText, "scaleY", 0.3f, 1f);
        ObjectAnimator oneAnim4 = ObjectAnimator.ofFloat(floatText, "translationY", 0,
                -DisplayUtils.dpToPx(50f * scale));
        oneSet.play(oneAnim1).with(oneAnim2).with(oneAnim3).with(oneAnim4);
        oneSet.setDuration(231);
        ObjectAnimator twoAnim = ObjectAnimator.ofFloat(floatText, "translationY",
                -DisplayUtils.dpToPx(50f * scale),
                -DisplayUtils.dpToPx(60f * scale));
        twoAnim.setDuration(3188);
        AnimatorSet threeSet = new AnimatorSet();
        ObjectAnimator threeAnim1 = ObjectAnimator.ofFloat(floatText, "alpha", 1f, 0);
        ObjectAnimator threeAnim2 = ObjectAnimator.ofFloat(floatText, "translationY",
                -DisplayUtils.dpToPx(60f * scale),
                -DisplayUtils.dpToPx(80f * scale));
        threeSet.play(threeAnim1).with(threeAnim2);
        threeSet.setDuration(231);
        // The stages run one after another: a 231ms fade-in that scales from 0.3 and rises to
        // 50dp, a 3188ms slow drift to 60dp, then a 231ms fade-out while rising to 80dp, about
        // 3.65s in all, with each distance multiplied by scale.
        encloseSet.playSequentially(oneSet, twoAnim, threeSet);
        encloseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaches the label when the sequence ends, so repeated calls do not pile up
                // views in the root.
                rootView.removeView(floatText);
            }
        });
        encloseSet.start();
    }
}
