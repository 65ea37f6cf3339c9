package com.dorrivik.guagua.customView.jzvd.tiktok;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Standard player base of the small-video pager player.
 */
public class TikTokJzvdStd extends JzvdStd {

    public TikTokJzvdStd(Context context) {
        super(context);
    }

    public TikTokJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
