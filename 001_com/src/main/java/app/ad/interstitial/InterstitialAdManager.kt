/*
 * Shows two kinds of interstitial ad. loadGdtIfDue checks the ad type, a stored day and the
 * interstitial config, records the day, then loads a GDT ad and shows it as soon as it is
 * received. enableReaperPending sets a flag that showReaperIfPending consumes: the next call with
 * a live activity clears the flag, then loads and shows a Reaper ad. All state lives in this
 * object, so it is shared by every caller in the process.
 */
package app.ad.interstitial

import android.app.Activity
import android.util.Log
import app.navtabs.AdConfigHolder
import com.blankj.utilcode.util.SPUtils
import com.fighter.loader.ReaperAdSDK
import com.fighter.loader.adspace.ReaperInterstitialAdSpace
import com.fighter.loader.listener.InterstitialAdCallBack
import com.fighter.loader.listener.InterstitialAdListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import org.joda.time.LocalDate

/**
 * 插屏广告: the GDT interstitial when the server's interstitial config allows one, and a Reaper
 * interstitial that waits for the next coin-result popup.
 */
object InterstitialAdManager {
    private const val GDT_DAY_KEY = "gdt_interstitial_day"
    private var gdtAd: UnifiedInterstitialAD? = null

    /**
     * Writable only through enableReaperPending. showReaperIfPending clears it before checking the
     * SDK, so a pending request is dropped rather than kept when the SDK is not initialised.
     */
    var reaperPending = false
        private set

    @JvmStatic
    fun enableReaperPending() {
        reaperPending = true
    }

    /**
     * At most once a calendar day: the day of the request is kept, and a later call on the same
     * day asks for nothing.
     */
    @JvmStatic
    fun loadGdtIfDue(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        if (!AdConfigHolder.isGdtAdType(AdConfigHolder.getInteractionAdType())) return
        val today = LocalDate.now().toString()
        // Compares ISO day strings, so a request already made today stops here even if no ad came
        // back.
        if (today == SPUtils.getInstance().getString(GDT_DAY_KEY)) return
        if (!AdConfigHolder.canShowInterstitialAd()) return
        // The day is saved before the load starts, so a failed load or a no-ad answer still uses
        // up that day's request.
        SPUtils.getInstance().put(GDT_DAY_KEY, today)
        val code = AdConfigHolder.getAdCode("gdt", "interstitial")
        Log.d("InterstitialAdManager", "gdt interstitial due, code: $code")
        gdtAd = UnifiedInterstitialAD(activity, code, object : UnifiedInterstitialADListener {
            override fun onADReceive() {
                gdtAd?.show()
            }

            override fun onVideoCached() {}

            override fun onNoAD(error: AdError?) {
                Log.d("InterstitialAdManager", "gdt interstitial no ad: ${error?.errorMsg}")
            }

            override fun onADOpened() {}

            override fun onADExposure() {}

            override fun onADClicked() {}

            override fun onADLeftApplication() {}

            // Drops the reference once the ad is closed, so this object stops holding the ad.
            override fun onADClosed() {
                gdtAd = null
            }
        })
        gdtAd?.loadAD()
    }

    /**
     * Read by the coin-result popup: a pending Reaper interstitial is shown over it, once.
     */
    @JvmStatic
    fun showReaperIfPending(activity: Activity?) {
        if (!reaperPending || activity == null || activity.isFinishing) return
        reaperPending = false
        if (!ReaperAdSDK.isInited()) return
        val code = AdConfigHolder.getAdCode("reaper", "interstitial")
        ReaperAdSDK.getLoadManager().reportPV(code)
        ReaperAdSDK.getLoadManager().loadInterstitialAd(ReaperInterstitialAdSpace(code), object : InterstitialAdListener {
            override fun onFailed(code: String?, msg: String?) {
                Log.d("InterstitialAdManager", "reaper interstitial failed: $msg")
            }

            // The activity may have finished while the ad loaded, so it is checked again before
            // showing.
            override fun onInterstitialAdLoaded(callBack: InterstitialAdCallBack?) {
                if (!activity.isFinishing) callBack?.showInterstitialAd(activity)
            }

            override fun onAdShow() {}

            override fun onAdClicked() {}

            override fun onAdClosed() {}
        })
    }
}
