/*
 * Gesture listener that turns a fling into wheel scrolling by passing only the vertical velocity
 * to scrollBy and returning true to consume the fling.
 */
package app.picker.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrivik.guagua.basic.picker.lib.WheelView;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final WheelView wheelView;

    public WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
