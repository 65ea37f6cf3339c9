package app.ad.interstitial

import android.app.Activity
import android.util.Log
import app.navtabs.AdConfigHolder

/**
 * 插屏广告: the GDT interstitial when the server's interstitial config allows one, and a Reaper
 * interstitial that waits for the next coin-result popup.
 */
object InterstitialAdManager {
    var reaperPending = false
        private set

    @JvmStatic
    fun enableReaperPending() {
        reaperPending = true
    }

    @JvmStatic
    fun loadGdtIfDue(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        if (!AdConfigHolder.isGdtAdType(AdConfigHolder.getInteractionAdType())) return
        if (!AdConfigHolder.canShowInterstitialAd()) return
        Log.d("InterstitialAdManager", "gdt interstitial due, code: " + AdConfigHolder.getAdCode("gdt", "interstitial"))
    }
}
