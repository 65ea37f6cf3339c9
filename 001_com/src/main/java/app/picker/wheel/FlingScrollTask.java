/*
 * Timer task that animates a fling on a WheelView, one step per run. It clamps the starting speed
 * to ±2000, moves totalScrollY by an amount proportional to the speed, decays the speed by 20 and
 * asks the view's handler to redraw. For non-looping wheels it keeps the scroll near the first and
 * last items and bounces back when an edge is crossed. When the speed drops to 20 or below, it
 * cancels the running future and sends code 2000 so the wheel smooth-scrolls into alignment.
 */
package app.picker.wheel;

import com.dorrivik.guagua.basic.picker.lib.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动的实现
 */
public final class FlingScrollTask extends TimerTask {

    public final WheelView wheelView;
    public float velocity;
    public final float initialVelocity;

    public FlingScrollTask(WheelView wheelView, float initialDy) {
        this.wheelView = wheelView;

        initialVelocity = initialDy;
        // Integer.MAX_VALUE 表示尚未取初始速度
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            /* 如果持续滚动速度过大, 按照最大速度设置 */
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            wheelView.cancelFuture();
            // 速度足够小, 停止惯性滚动并平滑对齐
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // dy 为本次移动距离
        int dy = (int) ((velocity * 10F) / 1000F);

        // 更改当前位置
        wheelView.totalScrollY -= dy;

        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeight;
            // 顶部限制: 允许的位移范围
            float top = -wheelView.initPosition * itemHeight;
            // 底部限制: 允许的位移范围
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
            double topOverFlow = wheelView.totalScrollY - itemHeight * 0.3;
            double bottomOverFlow = wheelView.totalScrollY + itemHeight * 0.3;
            // 向顶部溢出
            if (topOverFlow < top) {
                // Near the top edge, the limit becomes the position before this step, so any step
                // with dy >= 0 is undone just below.
                top = dy + wheelView.totalScrollY;
                // 向底部溢出
            } else if (bottomOverFlow > bottom) {
                bottom = dy + wheelView.totalScrollY;
            }
            int last_position = wheelView.totalScrollY;
            // 已经超出了顶部, 反向回弹
            if (last_position <= top) {
                // 40 minus the 20 decay below leaves 20, so the next run stops and sends 2000.
                velocity = 40F;
                wheelView.totalScrollY = (int) top;
                // 已经超出了底部, 反向回弹
            } else if (last_position >= bottom) {
                wheelView.totalScrollY = (int) bottom;
                velocity = -40F;
            }
        }

        if (velocity < 0F) {
            velocity += 20F;
        } else {
            velocity -= 20F;
        }
        // 刷新视图
        wheelView.handler.sendEmptyMessage(1000);
    }
}
