/*
 * Runnable that reports the wheel's current item to its onItemSelectedListener; it assumes that
 * listener has been set.
 */
package app.picker.wheel;

import com.dorrivik.guagua.basic.picker.lib.WheelView;

public final class SelectionNotifier implements Runnable {

    public final WheelView wheelView;

    public SelectionNotifier(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
