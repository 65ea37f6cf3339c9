/*
 * Loads and shows one rewarded video for an ad position, trying several ad networks in a fallback
 * chain. showAd asks AdConfigHolder for a network type, shows a loading dialog and starts one
 * loader. Each loader's listener updates the shared flags adShown, rewardVerified and
 * retriesExhausted, and on failure hands off to another loader: gdt errors go to csj, csj errors
 * go to gdt, and sigmob or juhe errors go to csj, with retryCount ending the gdt/csj loop.
 * closeCallback runs when a network closes after a reward, or through an EventBus AdEvent after
 * the chain gives up and the hidden-video screen is opened.
 */
package app.ad.interstitial

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import com.talmetec.sdk.client.AdError
import com.talmetec.sdk.client.AdRequest
import com.talmetec.sdk.client.video.RewardAdController
import com.talmetec.sdk.client.video.RewardVideoAdListener
import com.talmetec.sdk.client.video.RewardVideoAdListener3
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.fighter.loader.ReaperAdSDK
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace
import com.fighter.loader.listener.RewardeVideoCallBack
import com.fighter.loader.listener.RewardedVideoAdListener
import com.dorrivik.guagua.basic.ad.RewardAdToastType
import com.dorrivik.guagua.utils.ad.AdDebugActivity
import com.dorrivik.guagua.utils.ad.BAdManager
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError as GdtAdError
import com.sigmob.windad.WindAdError
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener

import com.blankj.utilcode.util.ToastUtils

import app.util2.AppUtil
import app.util2.LoadingDialogUtils
import app.util2.ReportUtil
import app.navtabs.AdConfigHolder
import app.apk.channel.UmengHelper
import adsdk.event.AdEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import java.util.Date

/**
 * 奖励视频广告展示
 */
class RewardAdPresenter {

    /**
     * Main-looper handler that runs both the 4-second gdt reload checks and the 10-second loading
     * timeout, so both run on the main thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Set when a network has cached or loaded its media, or when the chain gives up. In each case
     * the dialog is dismissed right there, and the showAd timeout then leaves it alone.
     */
    private var retriesExhausted = false
    private var toastType = RewardAdToastType.DEFAULT
    /**
     * Holds the latest gdt ad so onADLoad, onVideoCached and GdtReloadTask can reach it. Each call
     * to loadGdtAd replaces it.
     */
    private var gdtAd: RewardVideoAD? = null
    /**
     * Set only between a csj load and its show. It is cleared right after showRewardVideoAd when
     * the ad is shown.
     */
    private var csjAd: TTRewardVideoAd? = null
    /**
     * Set by each network's reward callback. The csj, gdt and reaper close callbacks run
     * closeCallback only when this is true. Nothing in this class resets it.
     */
    private var rewardVerified = false
    /**
     * Run once the user has earned the reward, or from onAdEvent. createLoadOnly leaves it null,
     * so every ?.run() call does nothing.
     */
    private var closeCallback: Runnable? = null
    /**
     * Last type from nextRewardVideoType. preloadSigmobAd compares against it so that no sigmob
     * preload starts when sigmob was this round's network.
     */
    private var adType: Int = 1
    /**
     * Set by any network's show callback. It stops GdtReloadTask, the showAd timeout and
     * showVideoHidden.
     */
    private var adShown: Boolean = false
    /**
     * Bounds the gdt/csj loop. Example: gdt fails at 0, so loadCsjAd raises it to 1; csj fails and
     * loadGdtAd runs; gdt fails again and passes needRetry = (1 < 1) = false, which ends the
     * chain.
     */
    private var retryCount: Int = 0
    /**
     * Key passed to AdConfigHolder.getAdCode for every network, and to ReportUtil.reportEvent.
     */
    private var position = ""
    /**
     * When true, loaders fetch without showing. It is set by createLoadOnly and by
     * preloadSigmobAd, and nothing here sets it back to false.
     */
    private var loadOnly = false

    companion object factory {
        @JvmStatic
        fun create(pos: String = "single", listener: Runnable): RewardAdPresenter {
            return RewardAdPresenter().apply {
                this.closeCallback = listener
                this.position = pos
            }
        }

        @JvmStatic
        fun create(pos: String, listener: Runnable, toastType: RewardAdToastType): RewardAdPresenter {
            return RewardAdPresenter().apply {
                this.closeCallback = listener
                this.position = pos
                this.toastType = toastType
            }
        }

        /**
         * Builds a presenter with no close callback and the default position that only fetches
         * ads.
         */
        @JvmStatic
        fun createLoadOnly(): RewardAdPresenter {
            return RewardAdPresenter().apply {
                loadOnly = true
            }
        }
    }

    /**
     * Receives the csj load result. On success it attaches the interaction listener and shows the
     * ad unless loadOnly is set. On error it falls over to gdt.
     */
    private inner class CsjLoadListener(private val activity: Activity,
                                        private val codeId: String) : TTAdNative.RewardVideoAdListener {

        private inner class CsjInteractionListener : TTRewardVideoAd.RewardAdInteractionListener {
            //广告关闭
            override fun onAdClose() {
                Log.d("rewardAdPresenter", "csj rewardVideoAd close")
                LoadingDialogUtils.dismissLoading()
                // Closing without a verified reward only dismisses the dialog. The caller's
                // callback does not run.
                if (rewardVerified) {
                    closeCallback?.run()
                }
            }
            //广告展示
            override fun onAdShow() {
                Log.d("rewardAdPresenter", "csj rewardVideoAd show")
                ToastUtils.showShort(toastType.content)
                // Marking the ad as shown stops any pending gdt reload and the showAd timeout.
                // preloadSigmobAd may then set loadOnly on this instance.
                adShown = true
                preloadSigmobAd(activity)
                // The network numbers used throughout this class are 1 csj, 2 gdt, 3 sigmob, 4
                // juhe and 5 reaper.
                BAdManager.showAd(1)
            }
            //广告导航条点击
            override fun onAdVideoBarClick() {
                Log.d("rewardAdPresenter", "csj rewardVideoAd bar click")
            }
            // 跳过视频
            override fun onSkippedVideo() {
                Log.d("rewardAdPresenter", "csj rewardVideoAd has onSkippedVideo")
            }
            //视频播放完成回调
            override fun onVideoComplete() {
                Log.d("rewardAdPresenter", "csj rewardVideoAd complete")
                BAdManager.onVideoComplete(1)
            }
            //视频播放失败回调
            override fun onVideoError() {
                Log.d("rewardAdPresenter", "csj rewardVideoAd error")
            }
            //奖励验证回调
            override fun onRewardVerify(rewardVerify: Boolean,
                                        rewardAmount: Int, rewardName: String,
                                        errorCode: Int, errorMsg: String?
                                 ) {
                UmengHelper.recordEventWithLabel("video_ad_reward", "csj")
                Log.d("rewardAdPresenter", "csj verify: $rewardVerify, amount: $rewardAmount, name: $rewardName, errorCode: $errorCode, errorMsg: $errorMsg")
                // A false verification leaves rewardVerified unset, so onAdClose will not run
                // closeCallback.
                if (!rewardVerify) return
                rewardVerified = true
                BAdManager.dismissDialog()
                ReportUtil.reportEvent(position, 1, codeId)
            }
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            Log.d("rewardAdPresenter", "csj reward video loaded")
            BAdManager.loadTask(1, ad)
            csjAd = ad
            // The listener is attached before showRewardVideoAd so that the show, reward and close
            // events reach this presenter.
            ad.setRewardAdInteractionListener(CsjInteractionListener())
            // csjAd was just assigned, so the null check only matters together with loadOnly. It
            // is cleared after showing so the same ad is not shown twice.
            if (csjAd != null && !loadOnly) {
                csjAd?.showRewardVideoAd(activity)
                csjAd = null
            }
        }
        override fun onError(errorCode: Int, errorMsg: String) {
            UmengHelper.recordEventWithMap("video_ad_error", mapOf("csj" to "$errorCode"))
            Log.d("rewardAdPresenter", String.format("csj error: %d, msg: %s", errorCode, errorMsg))
            // A csj failure always goes to gdt. Going back to csj from gdt is limited by
            // retryCount, which keeps the loop finite.
            loadGdtAd(activity)
        }
        override fun onRewardVideoCached() {
            Log.d("rewardAdPresenter", "csj rewardVideoAd video cached")
            // The dialog is dismissed once the video is cached. retriesExhausted keeps the
            // 10-second timeout from acting again.
            retriesExhausted = true
            LoadingDialogUtils.dismissLoading()
        }
    }

    /**
     * Receives gdt events. onADLoad schedules a reload check 4 seconds later, and onVideoCached
     * shows the ad unless loadOnly is set.
     */
    private inner class GdtRewardListener(private val activity: Activity,
                                          private val codeId: String
    ) : RewardVideoADListener {
        override fun onReward() {
            UmengHelper.recordEventWithLabel("video_ad_reward", "gdt")
            Log.i("rewardAdPresenter", "gdt onReward")
            rewardVerified = true
            BAdManager.dismissDialog()
            ReportUtil.reportEvent(position, 2, codeId)
        }

        override fun onADShow() {
            Log.i("rewardAdPresenter", "gdt onADShow")
            adShown = true
            ToastUtils.showShort(toastType.content)
            preloadSigmobAd(activity)
            BAdManager.showAd(2)
        }

        override fun onADExpose() {
            Log.i("rewardAdPresenter", "gdt onADExpose")
        }

        override fun onADClick() {
            Log.i("rewardAdPresenter", "gdt onADClick")
        }

        override fun onVideoComplete() {
            Log.i("rewardAdPresenter", "gdt onVideoComplete")
            BAdManager.onVideoComplete(2)
        }

        override fun onADClose() {
            Log.i("rewardAdPresenter", "gdt onADClose")
            LoadingDialogUtils.dismissLoading()
            if (rewardVerified) {
                closeCallback?.run()
            }
        }

        override fun onError(adError: GdtAdError?) {
            val code = adError?.errorCode?.toString()
            UmengHelper.recordEventWithMap("video_ad_error", mapOf("gdt"
                    to if (code == "6000") adError?.errorMsg else code))
            Log.e("rewardAdPresenter", "gdt onError, error code: ${adError?.errorCode}, error msg: ${adError?.errorMsg}")
            // needRetry is true only while retryCount is 0. On a gdt error after a csj attempt,
            // loadCsjAd ends the chain with the hidden-video screen.
            loadCsjAd(activity, retryCount < 1)
        }

        override fun onADLoad() {
            // Treats expireTimestamp as an elapsedRealtime value and shifts it to wall-clock time.
            // The result is only used in this log line.
            val expireTime = System.currentTimeMillis() + gdtAd!!.expireTimestamp - SystemClock.elapsedRealtime()
            Log.i("rewardAdPresenter", "gdt load ad success ! expireTime = ${Date(expireTime)}")
            BAdManager.loadTask(2, gdtAd)
            // Every gdt load, including reloads started by GdtReloadTask, schedules another check
            // 4 seconds later.
            handler.postDelayed(GdtReloadTask(), 4000L)
        }

        override fun onVideoCached() {
            Log.i("rewardAdPresenter", "gdt onVideoCached")
            retriesExhausted = true
            LoadingDialogUtils.dismissLoading()
            if (!loadOnly) {
                // Showing waits for the cached video, not just the load, so playback can start at
                // once.
                gdtAd?.showAD()
            }
        }

        /**
         * Runs 4 seconds after each gdt load and does nothing once an ad has shown. At retryCount
         * 0 it increments and reloads gdt, which schedules another task. At 1 it tries csj, which
         * raises the count to 2. Above 1 it gives up.
         */
        inner class GdtReloadTask : Runnable {

            override fun run() {
                if (!adShown) {
                    when {
                        retryCount == 1 -> {
                            loadCsjAd(activity)
                        }
                        retryCount > 1 -> {
                            retriesExhausted = true
                            LoadingDialogUtils.dismissLoading()
                            // Giving up dismisses the dialog and opens the hidden-video screen,
                            // which in turn leads to closeCallback through onAdEvent.
                            showVideoHidden(activity)
                        }
                        else -> {
                            Log.i("rewardAdPresenter", "gdt onADReload")
                            retryCount++
                            gdtAd?.loadAD()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reaper has no fallback. A failure goes straight to the hidden-video screen.
     */
    private fun loadReaperAd(activity: Activity) {
        val reaperCode = AdConfigHolder.getAdCode("reaper", position)
        Log.i("rewardAdPresenter", "video reaper code: $reaperCode")
        ReaperAdSDK.getLoadManager().reportPV(reaperCode)
        val rewardedVideoAdSpace = ReaperRewardedVideoAdSpace(reaperCode)
        // Uses portrait orientation 1 and reward amount 3, the same as the csj slot, but with the
        // real user id.
        rewardedVideoAdSpace.setOrientation(1)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID(AppUtil.getUserId())

        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(rewardedVideoAdSpace, object : RewardedVideoAdListener {
            override fun onFailed(errorCode: String?, errorMsg: String?) {
                UmengHelper.recordEventWithMap("video_ad_error", mapOf("reaper"
                        to errorMsg))
                Log.e("rewardAdPresenter", "reaper failed: $errorMsg")
                LoadingDialogUtils.dismissLoading()
                showVideoHidden(activity)
            }

            override fun onRewardVideoAdLoad(rewardeVideoCallBack: RewardeVideoCallBack?) {
                Log.d("rewardAdPresenter", "reaper onRewardVideoAdLoad")
                // Shows the ad as soon as it loads, then registers it with BAdManager as type 5.
                rewardeVideoCallBack?.showRewardedVideoAd(activity)
                BAdManager.loadTask(5, rewardeVideoCallBack)
                retriesExhausted = true
                LoadingDialogUtils.dismissLoading()
            }

            override fun onRewardVideoCached() {
                Log.d("rewardAdPresenter", "reaper onRewardVideoCached")
            }

            override fun onAdShow() {
                Log.d("rewardAdPresenter", "reaper onAdShow")
                ToastUtils.showShort(toastType.content)
                adShown = true
                BAdManager.showAd(5)
            }

            override fun onVideoComplete() {
                Log.d("rewardAdPresenter", "reaper onVideoComplete")
            }

            override fun onAdClose() {
                Log.d("rewardAdPresenter", "reaper onAdClose")
                LoadingDialogUtils.dismissLoading()
                // Like csj and gdt, closing the ad runs the callback only after onRewardVerify has
                // set rewardVerified.
                if (rewardVerified) {
                    closeCallback?.run()
                }
            }

            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                Log.d("rewardAdPresenter", "reaper onRewardVerify")
                if (!rewardVerify) return
                rewardVerified = true
                UmengHelper.recordEventWithLabel("video_ad_reward", "reaper")
                ReportUtil.reportEvent(position, 5, reaperCode)
            }

            override fun onVideoError() {
                Log.d("rewardAdPresenter", "reaper onVideoError")
            }

            override fun onAdShowError(errorCode: String?) {
                Log.d("rewardAdPresenter", "reaper onAdShowError")
            }

            override fun onAdVideoBarClick() {
                Log.d("rewardAdPresenter", "reaper onAdVideoBarClick")
            }

            override fun onSkippedVideo() {
                Log.d("rewardAdPresenter", "reaper onSkippedVideo")
            }
        })
        // Every loader logs its start event right after issuing the request.
        UmengHelper.recordEventWithLabel("video_start", "reaper")
    }

    private fun loadSigmobAd(activity: Activity) {
        val sigmobCode = AdConfigHolder.getAdCode("sigmob", position)
        Log.i("rewardAdPresenter", "video sigmob code: $sigmobCode")
        // sharedInstance returns one shared object, so the listener set below replaces any earlier
        // one. It is cleared on close, play error and load error.
        val windRewardedVideoAd = WindRewardedVideoAd.sharedInstance()
        // The same request is used for both the load and the show.
        val request = WindRewardAdRequest(sigmobCode, AppUtil.getUserId(), null)

        windRewardedVideoAd.setWindRewardedVideoAdListener(object : WindRewardedVideoAdListener {
            override fun onVideoAdPreLoadSuccess(p0: String?) {
                Log.i("rewardAdPresenter", "sigmob onVideoAdPreLoadSuccess: $p0")
                retriesExhausted = true
                LoadingDialogUtils.dismissLoading()
            }

            override fun onVideoAdPlayError(p0: WindAdError?, p1: String?) {
                Log.i("rewardAdPresenter", "sigmob onVideoAdPlayError: $p1, $p0")
                windRewardedVideoAd.setWindRewardedVideoAdListener(null)
            }

            override fun onVideoAdLoadSuccess(p0: String?) {
                Log.i("rewardAdPresenter", "onVideoAdLoadSuccess: $p0")
                // A load-only preload stops here, leaving the ad ready for a later show.
                val ready = windRewardedVideoAd.isReady(sigmobCode)
                Log.i("rewardAdPresenter", "sigmob isReady: $ready")
                if (ready && !loadOnly) {
                    windRewardedVideoAd.show(activity, request)
                }
            }

            override fun onVideoAdClicked(p0: String?) {
                Log.i("rewardAdPresenter", "sigmob onVideoAdClicked: $p0")
            }

            override fun onVideoAdPreLoadFail(p0: String?) {
                Log.i("rewardAdPresenter", "sigmob onVideoAdPreLoadFail: $p0")
            }

            override fun onVideoAdPlayStart(p0: String?) {
                Log.i("rewardAdPresenter", "sigmob onVideoAdPlayStart: $p0")
                ToastUtils.showShort(toastType.content)
                adShown = true
            }

            override fun onVideoAdClosed(p0: WindRewardInfo?, p1: String?) {
                Log.i("rewardAdPresenter", "sigmob onVideoAdClosed: $p1, $p0")
                LoadingDialogUtils.dismissLoading()
                // Sigmob decides the reward at close from isComplete. Here closeCallback runs
                // directly instead of being gated on rewardVerified.
                if (p0 != null && p0.isComplete) {
                    UmengHelper.recordEventWithLabel("video_ad_reward", "sigmob")
                    rewardVerified = true
                    ReportUtil.reportEvent(position, 3, sigmobCode)
                    closeCallback?.run()
                }
                windRewardedVideoAd.setWindRewardedVideoAdListener(null)
            }

            override fun onVideoAdLoadError(p0: WindAdError?, p1: String?) {
                Log.i("rewardAdPresenter", "sigmob onVideoAdLoadError: $p1, $p0")
                UmengHelper.recordEventWithMap("video_ad_error", mapOf("sigmob"
                        to p0?.errorCode?.toString()))
                windRewardedVideoAd.setWindRewardedVideoAdListener(null)
                // A sigmob load failure falls back to csj with needRetry left at its default of
                // true.
                loadCsjAd(activity)
            }

            override fun onVideoAdPlayEnd(p0: String?) {
                Log.i("rewardAdPresenter", "sigmob onVideoAdPlayEnd: $p0")
            }
        })

        windRewardedVideoAd.loadAd(activity, request)
        UmengHelper.recordEventWithLabel("video_start", "sigmob")
    }

    /**
     * Called from the csj, gdt and juhe show callbacks. It runs only when the third-turn config is
     * on and this round's network was not sigmob. It sets loadOnly for the whole instance, so any
     * later load through this presenter fetches without showing, and showVideoHidden returns
     * early.
     */
    fun preloadSigmobAd(activity: Activity) {
        if (AdConfigHolder.isRewardVideoThirdTurn() && !AdConfigHolder.isSigmobAdType(adType)) {
            loadOnly = true
            loadSigmobAd(activity)
        }
    }

    private fun loadCsjAd(activity: Activity, needRetry: Boolean = true) {
        // Taken when GDT fails after a retry. The chain ends here with the dialog dismissed and
        // the "video got hidden" screen instead of an ad.
        if (!needRetry) {
            UmengHelper.recordEventWithLabel("video_ad_error", "out of retried times")
            retriesExhausted = true
            LoadingDialogUtils.dismissLoading()
            showVideoHidden(activity)
            return
        }

        // The count is raised before the request, so the first csj load already counts as a retry
        // for gdt's onError.
        retryCount++
        val cisCode = AdConfigHolder.getAdCode("csj", position)
        Log.d("rewardAdPresenter", "video csj code: $cisCode")
        // Requests 2 ads at 1080x1920 in portrait orientation 1, with reward amount 3, an empty
        // user id and a fixed media extra string.
        val adSlot = AdSlot.Builder()
                .setCodeId(cisCode)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                //rewardName 奖励的名称
                .setRewardName("金币")
                //rewardAmount 奖励的数量
                .setRewardAmount(3)
                //userID 用户id
                .setUserID("")
                //media_extra 附加参数
                .setMediaExtra("media_extra")
                //orientation 期望视频的播放方向
                .setOrientation(1)
                .build()
        // A new TTAdNative is created for each call. The listener carries the slot code so the
        // reward report can name it.
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, CsjLoadListener(activity, cisCode))
        UmengHelper.recordEventWithLabel("video_start", "csj")
    }

    private fun loadGdtAd(activity: Activity) {
        val gdtCode = AdConfigHolder.getAdCode("gdt", position)
        Log.i("rewardAdPresenter", "video gdt code: $gdtCode")
        // Uses the application context. The listener keeps the activity so it can show ads and
        // fall back later.
        gdtAd = RewardVideoAD(activity.application, gdtCode, GdtRewardListener(activity, gdtCode))
        gdtAd?.loadAD()
        UmengHelper.recordEventWithLabel("video_start", "gdt")
    }

    private fun loadJuheAd(activity: Activity) {
        val juheCode = AdConfigHolder.getAdCode("juhe", position)
        Log.i("rewardAdPresenter", "video juhe code: $juheCode")
        // Only-load-data mirrors loadOnly, and the listener type below is chosen the same way.
        val adRequest = AdRequest.Builder(activity)
                .setCodeId(juheCode)   //设置广告位id
                .setUserID(AppUtil.getUserId())
                .setOnlyLoadData(loadOnly)
                .build()
        if (loadOnly) {
            adRequest.loadRewardVideoAd(object : RewardVideoAdListener3 {
                override fun onAdError(error: AdError?) {
                    UmengHelper.recordEventWithMap("video_ad_error", mapOf("juhe"
                            to error?.errorCode?.toString()))
                    Log.d("rewardAdPresenter", error.toString())
                    // Both juhe branches fall back to csj on error.
                    loadCsjAd(activity)
                }

                override fun onAdLoaded(adController: RewardAdController?) {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd onAdLoaded")
                }

                override fun onAdExposure() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd exposure")
                }

                override fun onAdClicked() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd click")
                }

                override fun onAdShow() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd show")
                }

                override fun onAdDismissed() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd dismissed")
                }

                override fun onAdVideoCompleted() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd completed")
                    BAdManager.onVideoComplete(4)
                }

                override fun onVideoCached(adController: RewardAdController?) {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd onVideoCached")
                    // In load-only mode the request is recycled as soon as its video is cached.
                    adRequest.recycle()
                }

                override fun onReward() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd onReward")
                }

                // Supplies the skip control: a wrap-content button with margins of 30 left and 100
                // top, in pixels. Clicking it finishes the skip activity.
                override fun getSkipView(skipActivity: Activity): View {
                    Log.d("rewardAdPresenter", "rewardVideoAd getSkipView")
                    val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(30, 100, 0, 0)
                    val button = Button(activity).apply { this.layoutParams = layoutParams }
                    button.text = "跳过"
                    button.setOnClickListener { skipActivity.finish() }
                    return button
                }
            })
        } else {
            adRequest.loadRewardVideoAd(object : RewardVideoAdListener {
                override fun onAdError(error: AdError?) {
                    UmengHelper.recordEventWithMap("video_ad_error", mapOf("juhe"
                            to error?.errorCode?.toString()))
                    Log.d("rewardAdPresenter", error.toString())
                    loadCsjAd(activity)
                }

                override fun onAdExposure() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd exposure")
                    BAdManager.showAd(4)
                }

                override fun onAdClicked() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd click")
                }

                override fun onAdShow() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd show")
                    LoadingDialogUtils.dismissLoading()
                    ToastUtils.showShort(toastType.content)
                    adShown = true
                    // Juhe registers with BAdManager at show time rather than at load.
                    BAdManager.loadTask(4, adRequest)
                    preloadSigmobAd(activity)
                }

                // Juhe grants the reward on every dismissal without a separate reward check. It
                // runs closeCallback directly, then recycles the request.
                override fun onAdDismissed() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd dismissed")
                    LoadingDialogUtils.dismissLoading()
                    UmengHelper.recordEventWithLabel("video_ad_reward", "juhe")
                    ReportUtil.reportEvent(position, 4, juheCode)
                    rewardVerified = true
                    closeCallback?.run()
                    adRequest.recycle()
                }

                override fun onAdVideoCompleted() {
                    Log.d("rewardAdPresenter", "juhe rewardVideoAd completed")
                }
            })
        }
        UmengHelper.recordEventWithLabel("video_start", "juhe")
    }

    /**
     * The entry point for showing an ad. It picks the network, shows the loading dialog, starts
     * the matching loader and arms a 10-second timeout.
     */
    fun showAd(activity: Activity) {
        adType = AdConfigHolder.nextRewardVideoType()
        Log.d("rewardAdPresenter", "ad type: $adType")
        LoadingDialogUtils.showLoading(activity)
        // Types are checked in this order. A type that matches none of them falls back to csj.
        when {
            AdConfigHolder.isGdtAdType(adType) -> loadGdtAd(activity)
            AdConfigHolder.isCsjAdType(adType) -> loadCsjAd(activity)
            AdConfigHolder.isSigmobAdType(adType) -> loadSigmobAd(activity)
            AdConfigHolder.isJuheAdType(adType) -> loadJuheAd(activity)
            AdConfigHolder.isReaperAdType(adType) -> loadReaperAd(activity)
            else -> loadCsjAd(activity)
        }
        // The timeout only dismisses the dialog when nothing has shown and no network has cached
        // or given up. It does not cancel the load, so an ad that loads late can still appear.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (!adShown && !retriesExhausted) {
                    LoadingDialogUtils.dismissLoading()
                }
            }
        }, 10000)
    }

    /**
     * The chain ended with no ad shown: this presenter waits for the AdEvent that the "video got
     * hidden" screen posts, which runs closeCallback. Load-only passes show nothing.
     */
    private fun showVideoHidden(activity: Activity) {
        // Returns early when an ad already showed, when in load-only mode, or when the activity is
        // finishing. In those cases no screen opens and no subscription is made.
        if (adShown || loadOnly || activity.isFinishing) return
        // The isRegistered check avoids registering twice when several give-up paths reach this
        // point. onAdEvent unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        activity.startActivity(Intent(activity, AdDebugActivity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdEvent(adEvent: AdEvent) {
        closeCallback?.run()
        EventBus.getDefault().unregister(this)
    }
}
