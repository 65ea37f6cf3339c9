// What the ad SDK stand-ins share for a filled ad: its plain placeholder (a title on a solid
// colour, nothing paid), and its show and click events, delivered later on the main thread.
package standin.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class PlaceholderAd {
    public static final String TITLE = "示例广告";
    /** A small solid blue PNG, for the SDKs that hand out an image address. */
    public static final String IMAGE_URL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwmvAIK2IYWhIAOU1vAbrq2bEAAAAASUVORK5CYII=";
    public static final int COLOR = Color.rgb(0x4a, 0x90, 0xe2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The placeholder's view: the title in white on the solid colour. */
    public static TextView view(Context context, int heightPx) {
        TextView v = new TextView(context);
        v.setText(TITLE);
        v.setTextColor(Color.WHITE);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(COLOR);
        v.setMinHeight(heightPx);
        return v;
    }

    /** Fires onShow once, after v is first on a window, and onClick after each tap on v. */
    public static void watch(View v, Runnable onShow, Runnable onClick) {
        v.setOnClickListener(x -> post(onClick));
        onShown(v, onShow);
    }

    /** Fires onShow once, after v is first on a window. */
    public static void onShown(View v, Runnable onShow) {
        Runnable shown = new Runnable() {
            boolean done;

            public void run() {
                if (!done) {
                    done = true;
                    onShow.run();
                }
            }
        };
        if (v.isAttachedToWindow()) post(shown);
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View view) {
                post(shown);
            }

            public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
