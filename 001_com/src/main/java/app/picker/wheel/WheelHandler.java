/*
 * Handler that maps the scroll tasks' message codes to WheelView actions: 1000 redraws, 2000
 * starts a FLING smooth scroll and 3000 runs item selection. Any other code is ignored.
 */
package app.picker.wheel;

import android.os.Handler;
import android.os.Message;

import com.dorrivik.guagua.basic.picker.lib.WheelView;

/**
 * 消息处理
 */
public final class WheelHandler extends Handler {

    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新视图
            case 1000:
                wheelView.invalidate();
                break;

            // 平滑滚动对齐
            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            // 选中项已确定
            case 3000:
                wheelView.onItemSelected();
                break;
        }
    }
}
