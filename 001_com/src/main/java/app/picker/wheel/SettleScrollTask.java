/*
 * Timer task that eases a WheelView by a given pixel offset. Each run moves a tenth of the
 * remaining distance, at least one pixel, and redraws through code 1000. It finishes with code
 * 3000 once one pixel or less remains, or when a non-looping wheel would reach its first or last
 * item.
 */
package app.picker.wheel;

import com.dorrivik.guagua.basic.picker.lib.WheelView;

import java.util.TimerTask;

/**
 * 收敛位移处理
 */
public final class SettleScrollTask extends TimerTask {

    public final WheelView wheelView;
    public int remainingDistance;
    public int initialDistance;
    public int stepSize;

    public SettleScrollTask(WheelView wheelView, int initialDy) {
        this.wheelView = wheelView;
        initialDistance = initialDy;
        remainingDistance = Integer.MAX_VALUE;
        stepSize = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialDistance;
        }
        // This is a truncated tenth: remaining 55 steps 5, then 50 steps 5, then 45 steps 4.
        // Remaining 7 gives 0, which is forced to 1.
        stepSize = (int) (remainingDistance * 0.1F);
        if (stepSize == 0) {
            if (remainingDistance < 0) {
                stepSize = -1;
            } else {
                stepSize = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            // 选中项已确定
            wheelView.handler.sendEmptyMessage(3000);
            return;
        }
        wheelView.totalScrollY += stepSize;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeight;
            float top = -wheelView.initPosition * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
            if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                // The step is undone so the wheel stops short of the edge.
                wheelView.totalScrollY -= stepSize;
                wheelView.cancelFuture();
                wheelView.handler.sendEmptyMessage(3000);
                return;
            }
        }
        // 刷新视图
        wheelView.handler.sendEmptyMessage(1000);
        remainingDistance -= stepSize;
    }
}
