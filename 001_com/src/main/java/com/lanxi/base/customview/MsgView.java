/*
 * A TextView that, when no background came from its attributes, draws itself on a red
 * GradientDrawable with an 8 dp corner radius, converted with the screen density (24 px at density
 * 3).
 */
package com.lanxi.base.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text badge with rounded corners.
 */
public class MsgView extends TextView {
    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFFF5353);
            badge.setCornerRadius(getResources().getDisplayMetrics().density * 8);
            setBackground(badge);
        }
    }
}
