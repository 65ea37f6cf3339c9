/*
 * Stateless Runnable that resumes the shared TikTokJzvd playback each time it runs.
 */
package com.dorrivik.guagua.smallvideo

import com.dorrivik.guagua.customView.jzvd.tiktok.TikTokJzvd

/**
 * 恢复播放视频。
 */
object ResumePlayRunnable : Runnable {
    override fun run() {
        TikTokJzvd.goOnPlayOnResume()
    }
}
