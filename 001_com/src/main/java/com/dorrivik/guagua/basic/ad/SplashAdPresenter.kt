/*
 * Opens WelcomeActivity over the current activity, with jumpHome set to false, once enough time
 * has passed since it was last shown; the interval defaults to two minutes.
 */
package com.dorrivik.guagua.basic.ad

import android.app.Activity
import android.content.Intent
import com.dorrivik.guagua.login.WelcomeActivity
import java.util.concurrent.TimeUnit

object SplashAdPresenter {
    /**
     * Starts at the time the object is first loaded, so no splash appears within one interval of
     * first use.
     */
    private var lastShownTime = System.currentTimeMillis()
    private var intervalMillis: Long? = TimeUnit.MINUTES.toMillis(2) // 默认2分钟

    @JvmStatic
    fun showSplashIfDue(activity: Activity) {
        // Keeps the splash from opening on top of itself.
        if (activity is WelcomeActivity) return
        val now = System.currentTimeMillis()
        // With the default interval of 120000 ms, a call made 90000 ms after the last showing
        // returns early.
        if (now - lastShownTime < (intervalMillis ?: 0L)) return
        val intent = Intent(activity, WelcomeActivity::class.java).putExtra("jumpHome", false)
        activity.startActivity(intent)
        lastShownTime = System.currentTimeMillis()
    }

    // 传入间隔(分钟)，为空或小于1时忽略
    fun setIntervalMinutes(minutes: Long?) {
        if (minutes != null && minutes >= 1) {
            intervalMillis = TimeUnit.MINUTES.toMillis(minutes)
        }
    }
}
