/*
 * Click helpers: reading a view's click listener by reflection, a time window that rejects
 * repeated clicks, and temporary disabling of a view.
 */
package app.util;

import android.view.View;

import com.blankj.utilcode.util.ReflectUtils;

/**
 * <pre>
 *     desc  : 点击工具类
 * </pre>
 */
public class ClickUtils {

    public static long clickInterval = 800L;
    public static int lastId = -1;
    public static long lastTime;

    public static View.OnClickListener getClickListener(View view) {
        // Reads the View's private mListenerInfo, then its mOnClickListener; returns null when
        // either is absent.
        Object listenerInfo = ReflectUtils.reflect(view).field("mListenerInfo").get();
        if (listenerInfo == null) {
            return null;
        }
        Object listener = ReflectUtils.reflect(listenerInfo).field("mOnClickListener").get();
        if (listener instanceof View.OnClickListener) {
            return (View.OnClickListener) listener;
        }
        return null;
    }

    public static boolean isFastClick() {
        // Uses id -1 and the shared interval, so it shares state with checkFastClick calls that
        // pass -1.
        return checkFastClick(-1, clickInterval);
    }

    /**
     * Reports a fast click only for the same id within interval of the last accepted click;
     * rejected clicks leave lastTime unchanged. Example: with an 800 ms interval and a click
     * accepted at 1000, a click at 1500 gives true. One at 1900 still measures from 1000, so it is
     * accepted. A different id always passes and becomes the tracked one.
     */
    public static boolean checkFastClick(int id, long interval) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = lastTime;
        if (lastId == id && lastClickTime > 0 && currentTime - lastClickTime < interval) {
            return true;
        }
        lastTime = currentTime;
        lastId = id;
        return false;
    }

    public static void disableForDefault(final View view) {
        disableForMillis(view, 1000);
    }

    /**
     * 暂时禁用 view 指定的毫秒数, 防止连续点击
     */
    public static void disableForMillis(final View view, int millis){
        // A null view or non-positive time does nothing. Otherwise both clickable and enabled are
        // restored after the delay.
        if(view != null && millis > 0) {
            view.setClickable(false);
            view.setEnabled(false);
            view.postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, millis);
        }
    }
}
