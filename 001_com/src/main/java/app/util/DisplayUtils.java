/*
 * Screen measurements from the AppContext display: width and height in pixels from the default
 * display, a dp-to-px conversion, and a width-in-dp figure.
 */
package app.util;

import android.content.Context;
import android.view.WindowManager;

public final class DisplayUtils {

    // 屏幕宽度(dp)
    public static float getDensity() {
        // Returns width pixels over density, plus 0.5, as a float, with a non-positive density
        // counted as 1. For example, 1080 px at density 3 gives 360.5.
        Context context = AppContext.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        return context.getResources().getDisplayMetrics().widthPixels /
                (density <= 0 ? 1 : density) + 0.5f;
    }

    public static int dpToPx(float dp) {
        Context context = AppContext.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative dp: 1 dp at
        // density 2.75 gives 3.25, so 3.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        Context context = AppContext.getContext();
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight() {
        Context context = AppContext.getContext();
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

}
