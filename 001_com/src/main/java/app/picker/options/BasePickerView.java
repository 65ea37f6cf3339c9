/*
 * Builds a full-size translucent FrameLayout with a white content frame at its bottom;
 * contentContainer is filled from outside, and its views are found through findViewById. show()
 * lays the root over the activity's content view and dismiss() removes it, and each does nothing
 * when already in that state. A tap on the dim area dismisses the picker only while cancelable is
 * set.
 */
package app.picker.options;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrivik.guagua.basic.picker.lib.WheelView;

/**
 * 底部弹出的选择器容器: 半透明遮罩铺满 Activity 的内容区, 内容在底部.
 */
public class BasePickerView {

    public Context context;
    public ViewGroup rootView;
    public ViewGroup contentContainer;
    public boolean cancelable;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        // Alpha 0x60 over black gives the dim backdrop.
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击遮罩: 可取消时关闭
                if (cancelable) {
                    dismiss();
                }
            }
        });
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        // The clickable content consumes its own taps, so they never reach the root's listener and
        // dismiss the picker.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** 是否显示滚轮选中项上下的分隔线. */
    public void setLinesVisible(boolean visible) {
        setLinesVisible(contentContainer, visible);
    }

    /**
     * Walks the whole tree depth first, so wheels nested inside layouts are reached too.
     */
    private void setLinesVisible(ViewGroup group, boolean visible) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WheelView) {
                ((WheelView) child).linesVisible = visible;
                child.invalidate();
            } else if (child instanceof ViewGroup) {
                setLinesVisible((ViewGroup) child, visible);
            }
        }
    }

    public void show() {
        // Adding a view that already has a parent would throw, so a second show() is ignored.
        if (rootView.getParent() != null) {
            return;
        }
        // The context must be an Activity; any other context throws ClassCastException here.
        ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
        decor.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
