package common.util;

import android.view.ViewGroup;
import android.view.ViewParent;

public class StatusBarUtils {

    /**
     * Takes the view out of its current parent so it can be added elsewhere.
     */
    public static void detachFromParent(ViewGroup view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
