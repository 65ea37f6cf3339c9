package com.dorrivik.guagua.customView.jzvd.tiktok;

import com.dorrivik.guagua.customView.jzvd.JZMediaIjk;

import cn.jzvd.Jzvd;

/**
 * Media engine for the small-video pager player.
 */
public class TikTokJZMediaIjk extends JZMediaIjk {

    public TikTokJZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
