/*
 * Shows a download task on top of a reward ad and pays for it. loadTask stores the ad each
 * platform loaded, and showAd records the showing platform and, when AdConfigHolder allows,
 * schedules showTask on the main thread after the configured delay. showTask builds one
 * AdTaskDialog and registers an install receiver and activity callbacks, all of which the dialog's
 * dismiss listener undoes. An install after the user accepts is recorded and checked against
 * ApkInfoManager before claim asks the server to pay. initialize and release cancel pending work
 * and close the dialog.
 */
package com.dorrivik.guagua.utils.ad

import ad.task.dialog.AdResultDialog
import ad.task.dialog.AdTaskDialog
import ad.task.dialog.TaskInfo2
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.model2.BaseResponse
import app.navtabs.AdConfigHolder
import app.observer.BaseObserver
import app.util.AppContext
import app.util2.ApkInfoManager
import com.blankj.utilcode.util.ToastUtils
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.money.api.MakeMoneyApi
import com.dorrivik.guagua.utils.AppTracker
import com.dorrivik.guagua.utils.app.InstallReceiver
import com.dorrivik.network_api.errorhandler.ExceptionHandle

/**
 * 广告管理: keeps the reward ad each platform loaded last and which one is showing or done, and
 * runs the download task of a showing ad: when the ad config picks the ad, an AdTaskDialog offers
 * coins for installing the advertised app; an install recorded in ApkInfoDB turns it into the
 * claim, paid once through finishAdTask. Platform numbers are those of RewardAdPresenter.
 */
object BAdManager {
    /**
     * Keyed by platform number; a later loadTask for the same platform replaces the earlier ad.
     */
    private val loadedAds = HashMap<Int, Any?>()
    /**
     * Bound to the main looper so the delayed showTask runs on the UI thread and can be cancelled
     * in initialize.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null while a task dialog is up, which keeps showTask to one dialog at a time; the
     * dismiss listener clears it together with task.
     */
    private var taskDialog: AdTaskDialog? = null
    private var task: TaskInfo2? = null
    var showingType = 0
        private set
    var completedType = 0
        private set

    @JvmStatic
    fun initialize() {
        loadedAds.clear()
        showingType = 0
        completedType = 0
        // Cancels a showTask that is still waiting. Dismissing the dialog runs its listener, which
        // unregisters the receiver and the callbacks.
        handler.removeCallbacksAndMessages(null)
        taskDialog?.dismiss()
    }

    @JvmStatic
    fun loadTask(type: Int, ad: Any?) {
        loadedAds[type] = ad
    }

    @JvmStatic
    fun showAd(type: Int) {
        // Recorded even when no task is offered, so dismissDialog can still drop this platform's
        // ad.
        showingType = type
        if (AdConfigHolder.canShowTaskAd(type)) {
            handler.postDelayed({ showTask(type) }, AdConfigHolder.getTaskStartDelay())
        }
    }

    private fun showTask(type: Int) {
        // Nothing is shown when there is no top activity, when a dialog is already up, or when the
        // activity is finishing.
        val activity = AppTracker.getTopActivity() ?: return
        if (taskDialog != null || activity.isFinishing) return
        val info = TaskInfo2(adFrom = type, coinNumber = AdConfigHolder.getCoinNumber())
        val dialog = AdTaskDialog(activity)
        // The receiver's value has its "package:" prefix removed, so "package:a.b" becomes "a.b".
        val receiver = InstallReceiver { value -> onInstalled(activity, dialog, info, value.removePrefix("package:")) }
        dialog.setTitleText("下载任务")
        dialog.setSubtitle("下载并安装广告中的应用，额外奖励${info.coinNumber}金币")
        dialog.loadLogo(info.appLogo)
        // Accepting only marks the task as started; the reward waits for a matching install.
        dialog.setSureClickListener {
            info.isDownload = true
            dialog.showDownloading()
        }
        // The package scheme is needed for the filter to match ACTION_PACKAGE_ADDED, whose data is
        // a package URI.
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") }
        AppContext.getContext().registerReceiver(receiver, filter)
        // Dismisses the dialog when its host activity is destroyed, which in turn runs the cleanup
        // in the dismiss listener.
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) dialog.dismiss()
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        }
        activity.application.registerActivityLifecycleCallbacks(callbacks)
        dialog.setOnDismissListener {
            activity.application.unregisterActivityLifecycleCallbacks(callbacks)
            AppContext.getContext().unregisterReceiver(receiver)
            taskDialog = null
            task = null
        }
        taskDialog = dialog
        task = info
        dialog.show()
    }

    private fun onInstalled(activity: Activity, dialog: AdTaskDialog, info: TaskInfo2, packageName: String) {
        // Installs before the user accepts are ignored, and so is every install after the first
        // accepted one.
        if (!info.isDownload || info.isInstalled) return
        info.appPackage = packageName
        ApkInfoManager.recordInstalledApk(info)
        // Coins are offered only when the package is found in the installed list after recording
        // it.
        if (ApkInfoManager.getInstalledApkList().none { it.packageName == packageName }) return
        info.isInstalled = true
        dialog.showReward("领取${info.coinNumber}金币")
        // The dialog's button now claims instead of starting the download.
        dialog.setSureClickListener { claim(activity, dialog) }
    }

    private fun claim(activity: Activity, dialog: AdTaskDialog) {
        // Clearing the listener first means a second tap cannot send a second finishAdTask.
        dialog.setSureClickListener {}
        MakeMoneyApi.getInstance().finishAdTask(object : BaseObserver<BaseResponse<CoinCollectionResultBean>>(null) {
            override fun onNext(data: BaseResponse<CoinCollectionResultBean>) {
                // On success the disabled count is reset and the result dialog shows the coins,
                // which fall back to 0 when the body has no data.
                AdConfigHolder.resetDisabledCount()
                dialog.dismiss()
                val result = AdResultDialog(activity)
                result.setCoinNum(data.data?.coins ?: 0)
                result.show()
            }

            // On failure the message is shown as a toast and the task dialog closes without a
            // reward.
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                ToastUtils.showShort(throwable.message)
                dialog.dismiss()
            }
        })
    }

    @JvmStatic
    fun onVideoComplete(type: Int) {
        completedType = type
    }

    // 奖励已发放: the ad that showed is used up, and a task offer left unanswered closes
    @JvmStatic
    fun dismissDialog() {
        // The ad that just showed is dropped from the loaded ads. The task dialog closes only if
        // the user has not accepted the download, so a download in progress keeps it open.
        loadedAds.remove(showingType)
        if (task?.isDownload == false) taskDialog?.dismiss()
    }

    @JvmStatic
    fun release() {
        // Releasing resets everything exactly as initialize does.
        initialize()
    }
}
