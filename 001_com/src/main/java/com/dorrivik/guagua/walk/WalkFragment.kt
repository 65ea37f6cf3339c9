/*
 * Drives the walking tab by binding to a step-counting service, pushing its counts to
 * WalkViewModel and drawing steps, distance, time and calories from the results the view model
 * hands back through the listener callbacks. One Handler carries three message codes: 0 polls the
 * service every three seconds, 1 reveals the compensation banner after a delay, and 2 resyncs a
 * minute after a video collect. Reward tiers, the date they were loaded and the current stage sit
 * in concurrent holders, so the poll can tell when the user has moved into a new tier. Login
 * status from AppUtil gates most paths: unset status clears the screen, zero status binds the
 * service and loads ads, and EventBus events replay this after a login change. The compensation
 * banner lets the user watch a rewarded ad to add a random number of steps, limited by a daily
 * counter and cooldown timestamps kept in SPUtils.
 */
package com.dorrivik.guagua.walk

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.jakewharton.rxbinding3.view.clicks
import com.lanxi.base.fragment.MvvmFragment
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils
import com.selbevia.midunovel.base.util.FoxBaseGsonUtil
import com.selbevia.midunovel.view.FoxCustomerTm
import com.selbevia.midunovel.view.FoxNsTmListener
import com.selbevia.midunovel.view.video.bean.FoxResponseBean
import com.dorrivik.guagua.activity.ChargeActivity
import com.dorrivik.guagua.basic.gold.AchievementFragment
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment
import com.dorrivik.guagua.basic.gold.CoinCollectionType
import com.dorrivik.guagua.basic.gold.CompensationFragment
import com.dorrivik.guagua.basic.gold.NewBeeGiftedCoinFragment
import com.dorrivik.guagua.basic.gold.RedForVideoFragment
import com.dorrivik.guagua.databinding.FragmentWalkNewBinding
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.home.HomeActivity
import com.dorrivik.guagua.login.LoginMainActivity
import com.dorrivik.guagua.mine.api.bean.UpdateBean
import com.dorrivik.guagua.utils.umeng.UmengEntity
import com.dorrivik.guagua.walk.api.bean.WalkingCoinBean
import com.dorrivik.guagua.walk.api.bean.WalkingDataBean
import com.dorrivik.guagua.walk.api.bean.WalkingReward
import com.dorrivik.guagua.walk.bean.CheckRedShowBean
import com.dorrivik.guagua.walk.bean.DrinkBean
import com.dorrivik.guagua.walk.widgets.EnergyType
import com.dorrivik.guagua.walk.widgets.EnergyView
import com.dorrivik.guagua.walk.widgets.EnergyViewViewModel
import com.dorrivik.haha.R
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import app.coin.presenter.CoinCollectPresenter
import app.ad.interstitial.RewardAdPresenter
import app.login.guard.guardClickWith
import app.event.InitEvent
import app.util2.AppUtil
import ad.task.dialog.Constants2
import app.apk.channel.UmengHelper
import app.walk.update.UpdateManager2
import update.callback.Cancelable
import f.p.a.t.webview.UrlOpener
import lib.step.counter.service.DateUtil
import app.event.RxEvent
import lib.step.counter.service.StepCounterUtil
import lib.step.counter.service.StepService
import lib.step.counter.service.StepServiceManager
import lib.step.counter.service.TimeRange
import app.model.PriceCount
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements WalkViewModelListener, so each result from the view model (walking data, fixed coins,
 * collection results, update info) arrives through a callback here and is drawn into the binding.
 */
class WalkFragment : MvvmFragment<FragmentWalkNewBinding, WalkViewModel>(),
    WalkViewModel.WalkViewModelListener {
    /**
     * Becomes true on the first showWalkingData and stays true. Until then the poll does not
     * redraw steps, and this is what limits the update check to one call.
     */
    private var dataLoaded: Boolean = false
    private var compensationSteps: Int = 0
    /**
     * Epoch millis of the last video collect. showFixedCoins hides the video energy views until 60
     * s have passed since this time.
     */
    private var lastCollectTime: Long = 0
    /**
     * Latest count read from the service. The compensation reward adds its random bonus to this
     * value before syncing.
     */
    private var currentSteps = 0
    /**
     * Reward tiers from the last showWalkingData. The poll iterates them while showWalkingData
     * clears and refills them, and copy-on-write lets that iteration run over a stable snapshot.
     */
    private val rewards = CopyOnWriteArrayList<WalkingReward>()
    /**
     * The yyyy-MM-dd date on which rewards were loaded, or empty after logout. A mismatch with
     * today means the tiers are stale and the daily compensation counters should reset.
     */
    private val lastDate = AtomicReference("")
    /**
     * Stage the server reported with the current rewards. The poll syncs only when a matching tier
     * has a higher stage.
     */
    private val currentStage = AtomicInteger()
    /**
     * Every delayed action goes through this handler, with StepHandlerCallback handling codes 0, 1
     * and 2. onDestroy drops all of its pending messages.
     */
    private val handler = Handler(StepHandlerCallback())
    /**
     * The three timed energy views, filled by index from fixedTimeData.
     */
    private val timeEnergyViews = mutableListOf<EnergyView>()
    /**
     * fixedStepsView first, then the three timed views. showFixedCoins relies on this order, so
     * data index 0 goes to fixedStepsView.
     */
    private val allEnergyViews = mutableListOf<EnergyView>()

    /**
     * Both ad objects are destroyed and recreated on every load, and destroyed again in onDestroy.
     */
    private var tuiaAd: FoxCustomerTm? = null
    private var secondAd: FoxCustomerTm? = null

    /**
     * True when status was zero at onActivityCreated, which has already bound the service. The
     * first sticky InitEvent then skips ensureStepService and clears the flag, so later InitEvents
     * bind or sync.
     */
    private var loggedInAtStart = AtomicBoolean(false)
    /**
     * updateStepsUi runs on every poll. This flag makes it queue at most one delayed code-1
     * message.
     */
    private var compensationTimerSet = false
    /**
     * Set once an update result arrives. onHiddenChanged waits for it before it checks for the
     * achievement dialog.
     */
    private var updateChecked = false

    /**
     * Posted one second after a pull-to-refresh so the spinner stops even if no data arrives.
     */
    private val stopRefreshRunnable: Runnable = Runnable {
        stopRefreshing()
    }
    /**
     * Stays null until onServiceConnected. syncSteps sends nothing while it is null.
     */
    private var stepService: StepService? = null
    /**
     * Result of bindService. onDestroy unbinds and stops the service only when this is true.
     */
    private var serviceBound = false

    /**
     * Reformatted on every read, so a comparison with lastDate notices that midnight has passed.
     */
    private val today: String
        get() = DateUtil.format("yyyy-MM-dd")

    /**
     * On connect, wraps the binder, syncs once, and starts the three-second poll only on devices
     * with a hardware step counter. Other devices get fresh counts only on refresh, collect and
     * login events.
     */
    private val stepServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            stepService = StepService.Stub.asInterface(service)
            try {
                syncSteps()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            if (AppUtil.hasStepCounter(context)) {
                handler.sendEmptyMessageDelayed(0, 3000)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_walk_new

    override fun getBindingVariableId(): Int = 0

    override fun getPageName(): String = "WalkFragment"

    override fun createViewModel(): WalkViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            WalkViewModel::class.java
        )
    }

    override fun onRetry() {}

    /**
     * Code 0 is the poll loop, which reschedules itself. Code 1 shows the compensation banner
     * after its cooldown. Code 2 is the resync queued after a video collect.
     */
    private inner class StepHandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                0 -> {
                    stepService?.let {
                        try {
                            // A remote call into the service. Any exception is caught below, and
                            // the loop still reschedules.
                            val steps = it.steps
                            currentSteps = steps
                            Log.e("steps", "steps--->${steps}")
                            // rewards is never null, so takeIf only checks dataLoaded: the step
                            // views are redrawn only after the first server data.
                            rewards.takeIf { dataLoaded }?.run {
                                updateStepsUi(steps)
                            }
                            rewards.forEach { rewardData ->
                                val min = rewardData.lowerBound
                                val max = rewardData.upperBound

                                // Tiers are half-open ranges with a null upper bound meaning no
                                // limit. For lowerBound 3000 and upperBound 6000, a count of 5999
                                // matches and 6000 does not.
                                if (steps >= min && (max == null || max > steps)) {
                                    // Syncs only when the matched tier is above the stage the
                                    // server last reported and the tiers were loaded today. Stale
                                    // tiers from an earlier date never trigger a sync, and the
                                    // sync repeats on each poll until currentStage changes.
                                    if (rewardData.stage > currentStage.get() && today == lastDate.get()) {
                                        viewModel.syncSteps(steps)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    // Rescheduled whether or not the service is connected, so the loop keeps
                    // running until onDestroy clears the handler.
                    handler.sendEmptyMessageDelayed(0, 3000)
                }
                1 -> {
                    mViewDataBinding.rlStepCompensation.visibility = View.VISIBLE
                }
                2 -> {
                    syncSteps()
                }
                else -> {}
            }
            // Returning false lets Handler.handleMessage run after this callback.
            return false
        }
    }

    /**
     * Picks a random step bonus from the current step band plus a time-of-day bonus and shows it
     * in a confirm dialog. Confirming plays a rewarded ad, and finishing the ad syncs the boosted
     * count.
     */
    private inner class CompensationClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // A new day, or an empty lastDate after logout, clears the cooldown stamp and the
            // daily use count before the bonus is chosen.
            if (today != lastDate.get()) {
                SPUtils.getInstance().put("bsbc_time", 0L)
                StepCounterUtil.setDailyCount(context, 0)
            }
            val steps = currentSteps
            // randomBetween excludes its end, so 0..499 steps gives 800 to 899. Counts of 15000 or
            // more, or negative counts, give no base bonus. For example, 3200 steps falls in
            // 2000..4999 and yields 1500 to 1599.
            var randomSteps = when {
                steps in 0..499 -> randomBetween(800, 900)
                steps in 500..1999 -> randomBetween(1100, 1200)
                steps in 2000..4999 -> randomBetween(1500, 1600)
                steps in 5000..9999 -> randomBetween(2400, 2500)
                steps in 10000..14999 -> randomBetween(1200, 1300)
                else -> 0
            }

            // The first matching window adds its bonus. For example, 3200 steps in the 16:00–20:00
            // window gives 1800 to 1899.
            randomSteps += when {
                TimeRange.isInRange("12:00", "16:00") -> 100
                TimeRange.isInRange("16:00", "20:00") -> 300
                TimeRange.isInRange("20:00", "00:00") -> 500
                else -> 0
            }

            // The same randomSteps value goes to both the dialog and the callback, so the amount
            // shown is the amount added.
            val dialog = CompensationFragment(randomSteps)
            dialog.setListener(CompensationCallback(randomSteps))
            dialog.show(context as FragmentActivity)
        }

        internal inner class CompensationCallback(private val steps: Int) :
            CompensationFragment.BeginListener {
            override fun onBegin() {
                // Passes CompensationRewardRunnable as the action for the "step_count" ad
                // placement.
                val rewardedBall = RewardAdPresenter
                    .create("step_count", CompensationRewardRunnable())
                rewardedBall.showAd(context as FragmentActivity)
            }

            private inner class CompensationRewardRunnable : Runnable {
                override fun run() {
                    UmengHelper.recordEventWithEntities(
                        "video_finish",
                        UmengEntity("source", "buchangbao")
                    )
                    // The count is incremented and stored before the check below. After the sixth
                    // use it reaches 6, no timer is queued, and updateStepsUi keeps the banner
                    // hidden for the rest of the day.
                    val count = StepCounterUtil.getDailyCount(context) + 1
                    StepCounterUtil.setDailyCount(context, count)
                    mViewDataBinding.rlStepCompensation.visibility = View.GONE
                    compensationSteps = steps
                    val now = System.currentTimeMillis()
                    // Starts the 10-minute cooldown (600000 ms) that updateStepsUi measures from
                    // bsbc_time.
                    SPUtils.getInstance().put("bsbc_time", now)
                    if (count < 6) {
                        handler.sendEmptyMessageDelayed(1, 10 * 60 * 1000.toLong())
                    }
                    Log.e("realSteprandom", "random" + currentSteps + steps)
                    // Sends the polled count plus the bonus, for example 3200 + 1650 = 4850.
                    // currentSteps itself is not changed, so the next poll reads the service value
                    // again.
                    viewModel.syncSteps(currentSteps + steps)
                }
            }
        }
    }

    /**
     * Status two or three opens the abnormal-device dialog, unset status resets the screen, and
     * any other status posts a sticky InitEvent, which also reaches subscribers that register
     * later.
     */
    override fun onLoggedIn() {
        if (AppUtil.isStatusTwoOrThree()) {
            AbnormalDeviceFragment.newInstance().show(requireActivity())
        } else if (AppUtil.isStatusUnset()) {
            showLoggedOutState()
        } else {
            EventBus.getDefault().postSticky(InitEvent("walk init"))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showWalkingData(walkingData: WalkingDataBean?) {
        // The version is asked once, when the tab first loads its data.
        if (!dataLoaded) viewModel.checkUpdate()
        dataLoaded = true
        stopRefreshing()
        // walkingData must be non-null here, because !! throws otherwise.
        val steps = walkingData!!.steps
        // Writes the server's count back into the service so the service, the poll and the display
        // agree.
        stepService?.setSteps(steps)
        val collect = mViewDataBinding.collectionLadderCoinBtn
        // Clears the previous handler first, so a non-collectible state leaves the button with no
        // action.
        collect.setOnClickListener(null)
        if (walkingData.collectible) {
            collect.text = ("领取金币")
            collect.isEnabled = true
            collect.setBackgroundResource(R.drawable.shape_start_sport)
            // throttleFirst drops any tap that comes within one second of an accepted tap.
            collect.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(Consumer { createViewModel().loadWalkingInfo() })
        } else {
            collect.text = ("继续努力")
            collect.isEnabled = false
            collect.setBackgroundResource(R.drawable.shape_start_sport_disabled)
        }
        val tmr = mViewDataBinding.nextLadderInfo
        // A null ladderCoins means there is no further tier today, so the next-tier line shows the
        // tomorrow message.
        walkingData.ladderCoins?.let {
            tmr.text=("满${walkingData.ladderSteps}步领取${it}金币")
        }?:run {
            tmr.text=("明天继续努力")
        }
        // Tiers, date and stage are replaced together so the poll compares the new tiers against
        // the new stage.
        rewards.clear()
        rewards.addAll(walkingData.rewardList)
        lastDate.set(today)
        currentStage.set(walkingData.currentStage)
        updateStepsUi(steps)
    }

    @SuppressLint("SetTextI18n")
    private fun updateStepsUi(steps: Int) {
        if (AppUtil.isStatusUnset()) {
            return
        }
        // Above 15000 steps the banner is hidden, which matches the compensation bands ending at
        // 14999.
        if (steps > 15000) {
            mViewDataBinding.rlStepCompensation.visibility = View.GONE
        } else {
            // Milliseconds since first_load_time. Within the first hour the banner is hidden and
            // one code-1 message is queued for the rest of the hour; 20 minutes in, sc is 1200000
            // and the message fires in 2400000 ms.
            val sc = System.currentTimeMillis() - SPUtils.getInstance().getLong("first_load_time")
            if (sc < 60 * 60 * 1000) {
                mViewDataBinding.rlStepCompensation.visibility = View.GONE
                if (!compensationTimerSet) handler.sendEmptyMessageDelayed(
                    1,
                    60 * 60 * 1000 - sc
                )
                compensationTimerSet = true
            } else if (StepCounterUtil.getDailyCount(context) < 6) {
                val time = System.currentTimeMillis() - SPUtils.getInstance().getLong("bsbc_time")
                if (time < 10 * 60 * 1000) {
                    mViewDataBinding.rlStepCompensation.visibility = View.GONE
                    if (!compensationTimerSet) handler.sendEmptyMessageDelayed(
                        1,
                        10 * 60 * 1000 - time
                    )
                    compensationTimerSet = true
                } else {
                    mViewDataBinding.rlStepCompensation.visibility = View.VISIBLE
                }
            } else {
                mViewDataBinding.rlStepCompensation.visibility = View.GONE
            }
        }

        val longSteps = steps.toLong()
        mViewDataBinding.stepsView.text = steps.toString()
        mViewDataBinding.stepsProgress.progress = steps
        // Distance is steps / 2000, floored to two decimals: 4850 steps gives 2.42.
        mViewDataBinding.mileageView.text = BigDecimal.valueOf(longSteps).divide(
            BigDecimal.valueOf(2000), 2, RoundingMode.FLOOR
        ).toPlainString()
        // One minute per 100 steps: 7320 steps gives 73 minutes, shown as 01 and 13.
        val minutes = steps / 100
        mViewDataBinding.walkingHoursView.text = String.format("%02d", minutes / 60)
        mViewDataBinding.walkingMinutesView.text = String.format("%02d", minutes % 60)
        // Calories are steps / 33.3, floored to one decimal: 4850 steps gives 145.6. The progress
        // bar's maximum is 6000, so larger counts show as full.
        mViewDataBinding.caloriesView.text =
            BigDecimal.valueOf(longSteps).divide(BigDecimal("33.3"), 1, RoundingMode.FLOOR)
                .toPlainString()
    }

    /**
     * Fills the timed views by index from fixedTimeData and ignores entries past the view count.
     * Then fills allEnergyViews from fixedStepsData, or from videoFixedTime when there is no step
     * data. Relative waits are converted to absolute epoch millis as the views are built.
     */
    override fun showFixedCoins(
        fixedTimeData: List<WalkingCoinBean>?,
        fixedStepsData: List<WalkingCoinBean>?,
        videoFixedTime: List<WalkingCoinBean>?
    ) {
        fixedTimeData?.forEachIndexed { index, it ->
            if (index < timeEnergyViews.size) {
                val energyView = timeEnergyViews[index]
                energyView.setEnergyView(
                    EnergyViewViewModel(
                        it.number,
                        if (it.showQuestionMark!!) EnergyType.FIXED_TIME_QUESTION_MARK.type else EnergyType.FIXED_TIME.type,
                        it.id,
                        it.needVideo,
                        it.valuation,
                        it.totalCoins,
                        it.thresholdSteps,
                        it.millisUntilAvailable?.let { it + System.currentTimeMillis() }
                    )
                )
                energyView.show()
            }
        }
        // fixedStepsView is reset here because the entries below may skip it.
        mViewDataBinding.fixedStepsView.reset()
        if (fixedStepsData?.size ?: 0 > 0) {
            fixedStepsData?.forEachIndexed { index, it ->
                if (index < allEnergyViews.size) {
                    val energyView = allEnergyViews[index]
                    // Entries whose number is zero or less are skipped, and that view keeps its
                    // previous state.
                    if (it.number > 0) {
                        energyView.setEnergyView(
                            EnergyViewViewModel(
                                it.number,
                                EnergyType.FIXED_STEPS.type,
                                it.id,
                                it.needVideo,
                                it.valuation,
                                it.totalCoins,
                                it.thresholdSteps,
                                it.millisUntilAvailable?.let { it + System.currentTimeMillis() }
                            )
                        )
                        energyView.show()
                    }
                }
            }
        } else {
            videoFixedTime?.forEachIndexed { index, it ->
                if (index < allEnergyViews.size) {
                    val energyView = allEnergyViews[index]
                    if (it.number > 0) {
                        energyView.setEnergyView(
                            EnergyViewViewModel(
                                it.number,
                                EnergyType.FIXED_VIDEO.type,
                                it.id,
                                it.needVideo,
                                it.valuation,
                                it.totalCoins,
                                it.thresholdSteps,
                                it.millisUntilAvailable?.let { it + System.currentTimeMillis() }
                            )
                        )
                        // Video bubbles stay hidden for 60 s after a collect. At the end of that
                        // minute the code-2 message from the collection listener runs syncSteps.
                        if (System.currentTimeMillis() - lastCollectTime >= 60000) {
                            energyView.show()
                        } else {
                            energyView.hide()
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the new totals on the EventBus and disables the ladder button. The ad slot then
     * depends on Constants2: values 1 and 3 take one slot and every other value takes the other,
     * before the result dialog opens.
     */
    override fun onCoinCollected(result: CoinCollectionResultBean?) {
        result?.apply {
            EventBus.getDefault().post(PriceCount(totalCoins, valuation))
            val start_sport = mViewDataBinding.collectionLadderCoinBtn
            start_sport.text = "继续努力"
            start_sport.isEnabled = false
            start_sport.setBackgroundResource(R.drawable.shape_start_sport_disabled)
            start_sport.setOnClickListener(null)
            val id = when (Constants2.getDefaultValue()) {
                1, 3 -> "AD_SLOT_ID_PLACEHOLDER_2"
                else -> "AD_SLOT_ID_PLACEHOLDER_1"
            }

            CoinCollectionResultFragment.createFragmentSimple(
                3,
                Constants2.getDefaultValue(), id,
                result,
                CoinCollectionType.NORMAL
            ).showIn(requireActivity(), "mainpage")
        }
    }

    override fun onDrinksLoaded(data: List<DrinkBean>?) {
    }

    /**
     * Sticky and delivered on the main thread, so an InitEvent posted before registration still
     * arrives when onActivityCreated registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: InitEvent) {
        if (AppUtil.isStatusUnset()) {
            showLoggedOutState()
        } else if (AppUtil.isStatusZero()) {
            if (!loggedInAtStart.get()) {
                ensureStepService()
            }
            loggedInAtStart.set(false)
            // 新人红包：登录后问一次；首页开着视频金蛋时由首页问
            if ((activity as? HomeActivity)?.isEggEnabled != true && !SPUtils.getInstance().getBoolean("login_gifted_coin_collected", true)) {
                // getBoolean defaults to true here, so the check runs only when the flag has been
                // stored as false.
                viewModel.checkRedShow()
            }

            // Ads load only when AppUtil.isSupported. Otherwise the ad container is hidden.
            if (AppUtil.isSupported()) {
                loadTuiaAd()
                loadSecondAd()
            } else {
                mViewDataBinding.tuiaadLl.visibility = View.GONE
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: RxEvent) {
        // Only LOGIN_CHANGED is handled: logout resets the screen, and status zero binds or syncs
        // the service.
        if (eventBean.type == RxEvent.LOGIN_CHANGED) {
            if (AppUtil.isStatusUnset()) {
                showLoggedOutState()
            } else if (AppUtil.isStatusZero()) {
                ensureStepService()
            }
        }
    }

    /**
     * With a connected service it just syncs. Otherwise it initializes the manager and binds, and
     * the first sync then happens in onServiceConnected.
     */
    fun ensureStepService() {
        stepService?.run {
            syncSteps()
        } ?: run {
            val activity = activity
            StepServiceManager.initialize(activity?.application)
            serviceBound = StepServiceManager.bindService(activity, stepServiceConnection)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLoggedOutState() {
        timeEnergyViews.forEach(EnergyView::reset)
        mViewDataBinding.fixedStepsView.reset()
        mViewDataBinding.collectionLadderCoinBtn.apply {
            text = "请登录"
            isEnabled = true
            setBackgroundResource(R.drawable.shape_start_sport)
            setOnClickListener {
                startActivity(Intent(activity, LoginMainActivity::class.java))
            }
        }
        mViewDataBinding.nextLadderInfo.text = "明天请继续努力"
        mViewDataBinding.stepsView.text = "0"
        mViewDataBinding.stepsProgress.progress = 0
        mViewDataBinding.mileageView.text = "0.0"
        mViewDataBinding.walkingHoursView.text = "00"
        mViewDataBinding.walkingMinutesView.text = "00"
        mViewDataBinding.caloriesView.text = "0.0"
        mViewDataBinding.rlStepCompensation.visibility = View.GONE

        rewards.clear()
        lastDate.set("")
        currentStage.set(0)
    }

    /**
     * The message is ignored and only the refresh spinner is stopped.
     */
    override fun showPrompt(string: String?) {
        stopRefreshing()
    }

    /**
     * Does nothing when the spinner is not refreshing. A still-pending runnable then runs this
     * check again and finds nothing to stop.
     */
    private fun stopRefreshing() {
        if (mViewDataBinding.swipeRefreshLayout.isRefreshing) {
            mViewDataBinding.swipeRefreshLayout.isRefreshing = false
            mViewDataBinding.swipeRefreshLayout.removeCallbacks(stopRefreshRunnable)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers only once, because onActivityCreated can run again for this retained fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Read before ensureStepService so the first sticky InitEvent knows this call already
        // bound the service.
        loggedInAtStart = AtomicBoolean(AppUtil.isStatusZero())
        ensureStepService()
        mViewDataBinding.stepsProgress.max = 6000
        setUpViews()
        if (AppUtil.isSupported()) {
            mViewDataBinding.tuiaadLl.visibility = View.VISIBLE
        } else {
            mViewDataBinding.tuiaadLl.visibility = View.GONE
        }
    }

    private fun setUpViews() {
        // The badge entry goes through guardClickWith. The charge entry below uses a plain
        // listener. Both open the login screen unless status is zero.
        mViewDataBinding.badgeEntry.setOnClickListener(guardClickWith(View.OnClickListener {
            if (AppUtil.isStatusZero()) {
                UrlOpener.open(context, "https://web.example/#/badges")
            } else {
                startActivity(Intent(activity, LoginMainActivity::class.java))
            }
        }))

        mViewDataBinding.chargeEntry.setOnClickListener {
            if (AppUtil.isStatusZero()) {
                UmengHelper.onEvent("click_charge")
                startActivity(Intent(context, ChargeActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginMainActivity::class.java))
            }
        }
        mViewDataBinding.swipeRefreshLayout.setOnRefreshListener {
            // Refresh applies the same day-change reset as the compensation click, then syncs only
            // for status zero and stops the spinner after one second.
            if (today != lastDate.get()) {
                SPUtils.getInstance().put("bsbc_time", 0L)
                StepCounterUtil.setDailyCount(context, 0)
            }
            if (AppUtil.isStatusZero()) {
                syncSteps()
                mViewDataBinding.swipeRefreshLayout.postDelayed(stopRefreshRunnable, 1000)
            } else {
                mViewDataBinding.swipeRefreshLayout.isRefreshing = false
            }
        }


        // Both lists are cleared before refilling so a second view creation does not add duplicate
        // views.
        timeEnergyViews.clear()
        allEnergyViews.clear()
        timeEnergyViews.add(mViewDataBinding.energyView1)
        timeEnergyViews.add(mViewDataBinding.energyView2)
        timeEnergyViews.add(mViewDataBinding.energyView3)

        // fixedStepsView must come first, because showFixedCoins maps data index 0 to it.
        allEnergyViews.add(mViewDataBinding.fixedStepsView)
        allEnergyViews += timeEnergyViews

        allEnergyViews.forEach {
            it.collectionListener = object : EnergyView.CollectionListener {
                // Stamps the collect time and queues the code-2 resync for 60 s later, the same
                // interval as the video bubble gate.
                override fun onVideoCollected() {
                    setLastCollectTime(System.currentTimeMillis())
                    handler.sendEmptyMessageDelayed(2, 60000)
                }

                override fun onCoinCollected() {
                    syncSteps()
                }
            }
        }

        startAnimations()
    }

    private fun setLastCollectTime(time: Long) {
        this.lastCollectTime = time
    }

    /**
     * Replaces the previous ad object and loads a new one. The parsed DataBean lives in a local
     * that both the ad listener and the container's click handler capture, so a click does
     * something only after an ad with a non-empty activityUrl has arrived.
     */
    private fun loadTuiaAd() {
        var dataBean: FoxResponseBean.DataBean? = null
        tuiaAd?.destroy()
        tuiaAd = FoxCustomerTm(context)
        tuiaAd?.apply {
            setAdListener(object : FoxNsTmListener {
                override fun onFailedToReceiveAd() {
                    Log.d("========", "onFailedToReceiveAd")
                }

                override fun onReceiveAd(data: String) {
                    Log.d("========", "onReceiveAd:" + data)
                    // Exposure is reported as soon as non-empty ad data is parsed.
                    if (!FoxBaseCommonUtils.isEmpty(data)) {
                        dataBean = FoxBaseGsonUtil.GsonToBean<FoxResponseBean.DataBean>(
                            data,
                            FoxResponseBean.DataBean::class.java
                        ) as FoxResponseBean.DataBean?
                        tuiaAd?.adExposed()
                    }
                }

                override fun onAdActivityClose(msg: String) {
                    Log.d("========", "onAdActivityClose" + msg)
                }

            })

            loadAd(327854, AppUtil.getUserId())
        }

        mViewDataBinding.tuiaadLl.visibility = View.VISIBLE
        mViewDataBinding.tuiaadLl.setOnClickListener {
            if (tuiaAd != null) {
                if (dataBean != null) {
                    if (!FoxBaseCommonUtils.isEmpty(dataBean?.activityUrl)) {
                        UmengHelper.onEvent("click_tuia_main")
                        tuiaAd?.adClicked()
                        tuiaAd?.openFoxActivity(dataBean?.activityUrl)
                    }
                }
            }
        }
    }

    /**
     * Loads and reports exposure in the same way as loadTuiaAd. Its parsed data stays inside this
     * call.
     */
    private fun loadSecondAd() {
        var dataBean: FoxResponseBean.DataBean? = null
        secondAd?.destroy()
        secondAd = FoxCustomerTm(context)
        secondAd?.apply {
            setAdListener(object : FoxNsTmListener {
                override fun onFailedToReceiveAd() {
                    Log.d("========", "onFailedToReceiveAd")
                }

                override fun onReceiveAd(data: String) {
                    Log.d("========", "onReceiveAd:" + data)
                    if (!FoxBaseCommonUtils.isEmpty(data)) {
                        dataBean = FoxBaseGsonUtil.GsonToBean<FoxResponseBean.DataBean>(
                            data,
                            FoxResponseBean.DataBean::class.java
                        ) as FoxResponseBean.DataBean?
                        secondAd?.adExposed()
                    }
                }

                override fun onAdActivityClose(msg: String) {
                    Log.d("========", "onAdActivityClose" + msg)
                }

            })
            loadAd(328274, AppUtil.getUserId())
        }
    }

    private fun startAnimations() {
        // Rotates the icon from -30 to 30 degrees and back, one second each way, forever.
        ObjectAnimator.ofFloat(mViewDataBinding.shakeIcon, "rotation", *floatArrayOf(-30.0f, 30.0f))
            .apply {
                repeatCount = ValueAnimator.INFINITE
                duration = 1000
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        // Pulses the banner's alpha between 0.5 and 1 in the same rhythm.
        ObjectAnimator.ofFloat(mViewDataBinding.rlStepCompensation, "alpha", *floatArrayOf(0.5f, 1.0f))
            .apply {
                repeatCount = ValueAnimator.INFINITE
                duration = 1000
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        // The compensation click handler is attached here rather than in setUpViews.
        mViewDataBinding.rlStepCompensation.setOnClickListener(CompensationClickListener())
    }

    override fun onResume() {
        super.onResume()
        // Repeats the status checks on every resume so a status change made elsewhere shows up
        // when the user returns.
        if (AppUtil.isStatusTwoOrThree()) {
            AbnormalDeviceFragment.newInstance().show(requireActivity())
        } else if (AppUtil.isStatusUnset()) {
            showLoggedOutState()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (AppUtil.isStatusUnset()) {
            showLoggedOutState()
        } else {
            // The achievement dialog appears at most once. The tab must be visible, an update
            // result must have arrived, status must not be two or three, the gifted-coin flag must
            // be true (missing means false here) and the achievement must not have been shown.
            if (!hidden && updateChecked && !AppUtil.isStatusTwoOrThree() && SPUtils.getInstance()
                    .getBoolean("login_gifted_coin_collected") && !SPUtils.getInstance()
                    .getBoolean("is_showed_achievement")
            ) {
                viewModel.queryStatus(object : CoinCollectPresenter.StatusCallback {
                    override fun success() {
                        // The flag is stored before the dialog opens, so a second success callback
                        // does not show it again.
                        SPUtils.getInstance().put("is_showed_achievement", true)
                        AchievementFragment().show(activity)
                    }
                })
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps this instance across configuration changes, so the bound service, handler and ad
        // objects survive activity recreation.
        setRetainInstance(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding happens only if binding succeeded.
        try {
            if (serviceBound) {
                StepServiceManager.unbindService(activity, stepServiceConnection)
                StepServiceManager.stopService(activity)
                serviceBound = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        tuiaAd?.destroy()

        secondAd?.destroy()
        // Removing every message ends the poll loop and any pending banner or resync timers.
        handler.removeCallbacksAndMessages(null)
        allEnergyViews.forEach {
            it.reset()
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 100 stops the view model's sync.
        if (requestCode == 100) {
            viewModel.stopSync()
        }
    }

    /**
     * Shows the gifted-coin dialog and stores the flag, so onEvent(InitEvent) stops asking the
     * server.
     */
    override fun onVideoCollected(result: CoinCollectionResultBean?) {
        result?.apply {
            EventBus.getDefault().post(PriceCount(totalCoins, valuation))
            val fragment = NewBeeGiftedCoinFragment.create(
                this,
                NewBeeGiftedCoinFragment.Type.NORMAL
            )
            fragment.show(activity as FragmentActivity)
            SPUtils.getInstance().put("login_gifted_coin_collected", true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * A collectible red packet either needs a rewarded video first or is collected directly
     * through loadCoinInfo. A null bean or a non-collectible one does nothing.
     */
    override fun onCheckRedShow(bean: CheckRedShowBean?) {
        if (bean != null) {
            if (bean.canBeCollected) {
                if (bean.needVideo) {
                    val fragment = RedForVideoFragment.create(object :
                        RedForVideoFragment.OpenListener {
                        override fun open() {
                            showTaskInfoAd()
                        }
                    })
                    fragment.show(context as FragmentActivity)
                } else {
                    viewModel.loadCoinInfo()
                }
            }
        }
    }

    /**
     * After the "task_info" ad, asks the view model to collect the red packet. On success the
     * event is recorded, the flag is stored and the video variant of the gifted-coin dialog opens.
     */
    private fun showTaskInfoAd() {
        RewardAdPresenter
            .create(
                "task_info",
                object : Runnable {
                    override fun run() {
                        viewModel.collectRedVideo(object : CoinCollectPresenter.CoinCollectListener {
                            override fun onCoinCollected(resultBean: CoinCollectionResultBean) {
                                UmengHelper.recordEventWithEntities(
                                    "video_finish",
                                    UmengEntity("source", "xinrenhongbao")
                                )
                                SPUtils.getInstance().put("login_gifted_coin_collected", true)
                                val fragment = NewBeeGiftedCoinFragment.create(resultBean, NewBeeGiftedCoinFragment.Type.VIDEO)
                                fragment.show(activity as FragmentActivity)

                            }
                        })
                    }
                }
            )
            .showAd(context as FragmentActivity)
    }

    override fun onUpdateAvailable(bean: UpdateBean?) {
        // Set whatever the result, so the achievement check in onHiddenChanged is unblocked even
        // when there is no new version.
        updateChecked = true
        if (bean != null && bean.isHasNew) {
            val update = UpdateManager2(activity, bean, EmptyCancelListener)
            update.checkUpdate(true)
        }
    }

    /**
     * Cancel callback that ignores cancellation of the update dialog.
     */
    private object EmptyCancelListener : Cancelable {
        override fun onCancel() {}
    }

    /**
     * Sends the current count to the view model and updates currentSteps. Nothing happens while
     * the service is not connected, because the count is null then.
     */
    private fun syncSteps() {
        //根据是否有计步传感器选择步数
        val step: Int? = if (AppUtil.hasStepCounter(context)) {
            stepService?.steps
        } else {
            stepService?.localSteps
        }
        Log.e("syncSteps", "syncSteps: $step")
        if (null != step) {
            currentSteps = step
            viewModel?.syncSteps(step)
        }
    }

    private fun randomBetween(start: Int, end: Int): Int {
        // The end is exclusive: randomBetween(800, 900) returns 800 to 899. start must be below
        // end, or random() on the empty range throws.
        return (start until end).random()
    }
}
