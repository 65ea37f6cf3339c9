/*
 * Converts between px, dp and sp using the AppContext display metrics. It also scales dp values by
 * factors equal to screen width in dp over 360 and height in dp over 640. applyDimension
 * dispatches on unit codes, where 6 to 10 are local codes handled by this class rather than
 * TypedValue units.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtils {

    /**
     * Each factor is computed once on first use and kept for the process, so later display changes
     * are not picked up.
     */
    public static Float scale1280;
    public static Float scale720;

    public static int dipToPx(float dipValue) {
        Context context = AppContext.getContext();
        // The cast truncates: 0.5 dp at density 3 gives 1.5, returned as 1.
        return (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(float pxValue) {
        Context context = AppContext.getContext();
        // Unit 6 divides by density, so 300 px at density 2 is 150 dp; the cast drops fractions.
        return (int) applyDimension(6, pxValue, context.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight() {
        Context context = AppContext.getContext();
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        Context context = AppContext.getContext();
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp() {
        return pxToDp(getScreenWidth());
    }

    public static float getScaleByWidth() {
        if (scale720 == null) {
            // Width in dp divided by 360: 1080 px at density 3 gives 2160 / 2160 = 1.0, and at
            // density 2.75 gives about 1.09.
            scale720 = getScreenWidth() * 2f / (getDensity() * 720f);
        }
        return scale720;
    }

    public static float getScaleByHeight() {
        if (scale1280 == null) {
            // Height in dp divided by 640, so 1920 px at density 3 gives 3840 / 3840 = 1.0.
            scale1280 = getScreenHeight() * 2f / (getDensity() * 1280f);
        }
        return scale1280;
    }

    // DPI参数
    public static float getDensity() {
        return AppContext.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * dip、sp 交给系统换算; 6: px转dp, 7: px转sp, 8: 按高度缩放后的dp转px,
     * 9: 按高度缩放, 10: 按宽度缩放后的dp转px
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        // dip and sp go straight to TypedValue, and codes 6 to 10 are handled here. Any other
        // unit, px included, returns 0.
        if (unit != TypedValue.COMPLEX_UNIT_DIP && unit != TypedValue.COMPLEX_UNIT_SP) {
            switch (unit) {
                case 6:
                    return value / metrics.density;
                case 7:
                    return value / metrics.scaledDensity;
                case 8:
                    // For example, 10 dp with a height scale of 1.1 becomes 11 dp, which is 33 px
                    // at density 3.
                    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getScaleByHeight(), metrics);
                case 9:
                    return value * getScaleByHeight();
                case 10:
                    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getScaleByWidth(), metrics);
                default:
                    return 0;
            }
        }
        return TypedValue.applyDimension(unit, value, metrics);
    }

}
