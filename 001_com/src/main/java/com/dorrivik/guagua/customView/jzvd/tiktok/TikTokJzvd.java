package com.dorrivik.guagua.customView.jzvd.tiktok;

import cn.jzvd.Jzvd;

/**
 * Pause/resume of the small-video pager player; both tabs share one current player.
 */
public class TikTokJzvd {

    public static void goOnPlayOnResume() {
        Jzvd.goOnPlayOnResume();
    }

    public static void goOnPlayOnPause() {
        Jzvd.goOnPlayOnPause();
    }
}
