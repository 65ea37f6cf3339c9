/*
 * Shows a non-cancelable dialog with one row per guide entry and turns row taps into deferred
 * actions. A row tap builds a Runnable from the guide type and stores it in pendingAction. When
 * AppUtil.isStatusZero() holds, the tap dismisses the dialog and posts that action at once.
 * Otherwise it sends a WeChat authorization request, leaves the dialog open, and onEvent later
 * posts the stored action and dismisses. The EventBus subscription runs from onCreate to
 * onDestroy.
 */
package com.dorrivik.guagua.basic.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorrivik.guagua.home.HomeActivity
import com.dorrivik.guagua.login.api.bean.GuideDataBean
import com.dorrivik.guagua.login.api.bean.TotalGuideDataBean
import com.dorrivik.haha.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import app.event.EventHolder
import app.system.util.WeChatApiHolder
import app.util2.AppUtil
import app.apk.channel.UmengHelper
import f.p.a.t.webview.UrlOpener
import com.blankj.utilcode.util.ActivityUtils
import com.jakewharton.rxbinding3.view.clicks
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * guideData defaults to null, which is what a recreation through the no-argument constructor
 * yields; onCreate relies on that to close a restored dialog.
 */
class GuideDialogFragment(private val guideData: TotalGuideDataBean? = null) : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun create(bean: TotalGuideDataBean) = GuideDialogFragment(bean)
    }

    fun show(activity: FragmentActivity?) {
        // Adds nothing when there is no data, the guide list is null or empty, or there is no
        // activity; the state-loss commit lets it run after the activity has saved its state.
        if (guideData != null && !guideData.guides.isNullOrEmpty() && activity != null) {
            activity.supportFragmentManager.beginTransaction()?.add(this, "GuideDialogFragment")?.commitAllowingStateLoss()
        }
    }

    /**
     * Set by a guide tap and read by onEvent; the main button never changes it, so an event after
     * a main-button tap runs the last guide action, if any.
     */
    private var pendingAction: Runnable? = null
    private var dismissOnResume: Boolean = false
    /**
     * Posting through this main-looper handler runs the action after the current click or event
     * callback has returned.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setStyle(STYLE_NO_TITLE, R.style.base_dialog_theme)
        // Back press and outside taps do not close it; the buttons, onEvent or a recreation
        // without guide data dismiss it.
        isCancelable = false
        // A restored fragment has no guide data, so it closes instead of showing unfilled rows.
        if (savedInstanceState != null && guideData == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UmengHelper.recordEventWithLabel("new_intro_show", "guide")
        val container = inflater.inflate(R.layout.dialog_tasks, container, true)
        // Index 0 fills the views whose ids end in _1, index 1 those ending in _2, and so on, with
        // ids looked up by name at runtime; rows without a guide keep the layout's own visibility.
        guideData?.guides?.forEachIndexed { index, gd ->
            val i = index + 1
            val layout = container.findViewById<View>(ResourceUtils.getIdByName("task_$i"))
            val tvTitle = container.findViewById<TextView>(ResourceUtils.getIdByName("title_$i"))
            val layoutMoney = container.findViewById<View>(ResourceUtils.getIdByName("money_$i"))
            val tvMoney = container.findViewById<TextView>(ResourceUtils.getIdByName("money_note_$i"))
            val layoutCoin = container.findViewById<View>(ResourceUtils.getIdByName("coin_$i"))
            val tvCoin = container.findViewById<TextView>(ResourceUtils.getIdByName("coin_note_$i"))
            val progressBar = container.findViewById<ProgressBar>(ResourceUtils.getIdByName("progress_$i"))
            val tvProgress = container.findViewById<TextView>(ResourceUtils.getIdByName("progress_text_$i"))
            val button = container.findViewById<TextView>(ResourceUtils.getIdByName("button_$i"))
            layout.visibility = View.VISIBLE
            // A blank coin reward shows the money reward instead, and the other way round
            if (gd.coin?.isBlank() == true) {
                layoutCoin.visibility = View.GONE
                layoutMoney.visibility = View.VISIBLE
                tvMoney.text = gd.money
            } else if (gd.money?.isBlank() == true) {
                layoutCoin.visibility = View.VISIBLE
                layoutMoney.visibility = View.GONE
                tvCoin.text = gd.coin
            }
            tvProgress.text = gd.desc
            tvTitle.text = gd.title
            button.text = gd.button
            progressBar.progress = gd.progress
            // throttleFirst passes the first tap and drops further taps for the next 1000 ms, so a
            // double tap builds one action.
            button.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(GuideClickHandler(gd, this, container))
        }
        val mainButton = container.findViewById<View>(R.id.button_main)
        mainButton.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            UmengHelper.recordEventWithLabel("new_intro_active", "begin")
            // With the status check true the dialog just closes; otherwise it stays open until
            // onEvent dismisses it.
            if (AppUtil.isStatusZero()) {
                dismissAllowingStateLoss()
            } else {
                // Request WeChat authorization first
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "" + System.currentTimeMillis()
                WeChatApiHolder.getInstance().api.sendReq(req)
                dismissOnResume = false
            }
        }
        return container
    }

    private class GuideClickHandler(private val bean: GuideDataBean, private val fragment: GuideDialogFragment, private val container: View) : Consumer<Unit> {

        override fun accept(unit: Unit) {
            // Ignores the tap once the host activity is gone, so no action captures a dead
            // activity.
            if (!ActivityUtils.isActivityAlive(fragment.activity)) return
            val activity = fragment.activity
            // Type "1" opens a web page, "2" and "3" switch HomeActivity tabs; any other value
            // logs and yields null, which still overwrites a previously stored action.
            val action: Runnable? = when (bean.type) {
                "1" -> {
                    UmengHelper.recordEventWithLabel("new_intro_active", "withdraw")
                    Runnable { UrlOpener.open(activity, "https://withdraw.example/#/") }
                }
                "2" -> {
                    UmengHelper.recordEventWithLabel("new_intro_active", "watch video")
                    WatchVideoRunnable(activity)
                }
                "3" -> {
                    UmengHelper.recordEventWithLabel("new_intro_active", "guagua")
                    GuaguaRunnable(activity)
                }
                else -> {
                    Log.d("GuideDialogFragment", "unknown guide type: ${bean.type}")
                    null
                }
            }
            fragment.pendingAction = action
            if (AppUtil.isStatusZero()) {
                fragment.dismissAllowingStateLoss()
                // Runs only when an action exists, posted so it executes after this click handler
                // returns.
                fragment.pendingAction?.run { fragment.handler.post(this) }
            } else {
                // Request WeChat authorization first; the action runs once the event arrives
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "" + System.currentTimeMillis()
                WeChatApiHolder.getInstance().api.sendReq(req)
                fragment.dismissOnResume = false
            }
        }

        /**
         * Both runnables do nothing unless the activity captured at tap time is a HomeActivity.
         */
        private class WatchVideoRunnable(private val activity: FragmentActivity?) : Runnable {
            override fun run() {
                if (activity is HomeActivity) {
                    activity.resetShortVideoTab()
                }
            }
        }

        private class GuaguaRunnable(private val activity: FragmentActivity?) : Runnable {
            override fun run() {
                if (activity is HomeActivity) {
                    activity.resetCardTab()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: EventHolder) {
        LogUtils.i("GuideDialogFragment", evt)
        // Reacts to every EventHolder posted on the default bus while registered, without checking
        // its contents, and leaves pendingAction set.
        pendingAction?.run{handler.post(this)}
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        if (dismissOnResume) dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
