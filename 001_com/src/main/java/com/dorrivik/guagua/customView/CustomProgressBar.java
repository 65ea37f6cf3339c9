/*
 * Both constructors force the platform horizontal progress-bar style and a maximum of 100, so a
 * progress value set on the bar reads as a percentage, for example 42 fills 42% of its width.
 */
package com.dorrivik.guagua.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条: a horizontal bar from 0 to 100.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
