/*
 * Shows one floating reward bubble and handles taps on it. setEnergyView binds an
 * EnergyViewViewModel, picks a label or a countdown from its energyType, and starts an endless
 * up-and-down float. A CountDownTimer kept in counter refreshes the mm:ss text and calls showTips
 * when time runs out. A tap is routed by type to a direct collect request, a reward ad that
 * carries that request as a Runnable, or a step confirmation dialog. Every collect request reports
 * to a CoinCollectionObserver, which hides the bubble, shows the result dialog and notifies
 * collectionListener.
 */
package com.dorrivik.guagua.walk.widgets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.fragment.app.FragmentActivity
import com.lanxi.base.customview.base.BaseCustomView
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment
import com.dorrivik.guagua.basic.gold.CoinCollectionType
import com.dorrivik.guagua.basic.gold.FixedStepConfirmFragment
import com.dorrivik.guagua.databinding.ViewEnergyBinding
import com.dorrivik.guagua.gold.api.bean.FixedCoinCollectionResultBean
import com.dorrivik.guagua.login.LoginMainActivity
import com.dorrivik.guagua.mine.api.MineApi
import com.dorrivik.guagua.utils.umeng.UmengEntity
import com.dorrivik.guagua.walk.api.WalkApi
import com.dorrivik.haha.R
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.blankj.utilcode.util.ToastUtils
import app.util.DisplayUtils
import app.util2.AppUtil
import app.apk.channel.UmengHelper
import app.ad.interstitial.RewardAdPresenter
import ad.task.dialog.Constants2
import app.observer.BaseObserver
import app.model2.BaseResponse
import app.model.PriceCount
import org.greenrobot.eventbus.EventBus
import java.util.Random

class EnergyView : BaseCustomView<ViewEnergyBinding, EnergyViewViewModel> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Float animation built by setFloatAnimator and also assigned to the View's own animation
     * property.
     */
    private var floatAnimator: Animation? = null

    /**
     * Receives onVideoCollected or onCoinCollected after a successful collection that returned
     * data.
     */
    var collectionListener: CollectionListener? = null

    /**
     * The only live countdown. It is cancelled before any new one starts and by reset, so two
     * timers never write to coinTimeCounter at once.
     */
    private var counter: CountDownTimer? = null

    /**
     * Label shown by showTips, but only when it is non-empty and the bound view model has
     * needVideo set.
     */
    var tipsText: String = ""

    private fun setFloatAnimator() {
        // This checks the View's current animation, not floatAnimator, so a repeated setEnergyView
        // call leaves a running float alone rather than restarting it.
        if (animation != null && animation!!.hasStarted()) {
            return
        }
        floatAnimator = TranslateAnimation(
            0f, 0f,
            DisplayUtils.dpToPx(-8f).toFloat(),
            DisplayUtils.dpToPx(8f).toFloat()
        )
        floatAnimator?.interpolator = LinearInterpolator()
        floatAnimator?.duration = 800L
        floatAnimator?.repeatMode = Animation.REVERSE
        // Random offset of 0 to 99 ms, so bubbles started in the same frame do not bob in step.
        floatAnimator?.startOffset = Random().nextInt(100).toLong()
        floatAnimator?.repeatCount = Animation.INFINITE
        animation = floatAnimator
    }

    /**
     * Rebinds the view model and then sets the label and timer. Steps, video and elapsed or absent
     * times show a static label, while a future availableTime starts a ticking countdown.
     */
    fun setEnergyView(vm: EnergyViewViewModel?) {
        if (dataBinding != null) {
            if (vm == null) {
                return
            }
            dataBinding.viewModel = vm
        }
        // Stops the previous bubble's countdown so its onTick or onFinish cannot overwrite the
        // labels set below.
        counter?.cancel()
        when (vm!!.energyType) {
            EnergyType.FIXED_STEPS.type -> {
                dataBinding?.stepRedeemInfo?.visibility = View.VISIBLE
                dataBinding?.stepRedeemInfo?.text = "步数兑换"
                dataBinding?.coinTimeCounter?.visibility = View.INVISIBLE
            }
            EnergyType.FIXED_VIDEO.type -> {
                dataBinding?.stepRedeemInfo?.visibility = View.VISIBLE
                dataBinding?.stepRedeemInfo?.text = "限时福利"
                dataBinding?.coinTimeCounter?.visibility = View.INVISIBLE
            }
            else -> {
                // A null availableTime means there is nothing to wait for, so the bubble shows the
                // tip or no label.
                if (vm.availableTime == null) {
                    dataBinding?.coinTimeCounter?.visibility = View.INVISIBLE
                    showTips()
                } else {
                    // Example: availableTime 90,000 ms after now gives miss = 90000, the counter
                    // shows 01:30 and it ticks every second down to onFinish.
                    val miss = vm.availableTime!!.toLong() - System.currentTimeMillis()
                    if (miss <= 0) {
                        dataBinding?.coinTimeCounter?.visibility = View.INVISIBLE
                        showTips()
                    } else {
                        dataBinding?.coinTimeCounter?.visibility = View.VISIBLE
                        dataBinding?.stepRedeemInfo?.visibility = View.INVISIBLE
                        counter = object : CountDownTimer(miss, 1000L) {

                            override fun onFinish() {
                                dataBinding?.coinTimeCounter?.visibility = View.INVISIBLE
                                showTips()
                            }

                            @SuppressLint("SetTextI18n")
                            override fun onTick(millisUntilFinished: Long) {
                                // Example: 125,400 ms left gives seconds = 125, which is formatted
                                // as "02:05". Minutes are not capped at 59, so 3,700 s shows
                                // "61:40".
                                val seconds = millisUntilFinished / 1000
                                dataBinding?.coinTimeCounter?.text =
                                    String.format("%02d:%02d", seconds / 60, seconds % 60)
                            }

                        }
                        counter?.start()
                    }
                }
            }
        }
        setFloatAnimator()
    }

    private fun showTips() {
        // The tip appears only for bubbles that need a video. In every other case the step label
        // is hidden.
        if (tipsText.isNotEmpty() && dataBinding?.viewModel != null && dataBinding.viewModel!!.needVideo) {
            dataBinding?.stepRedeemInfo?.text = tipsText
            dataBinding?.stepRedeemInfo?.visibility = View.VISIBLE
        } else {
            dataBinding?.stepRedeemInfo?.visibility = View.INVISIBLE
        }
    }

    fun show() {
        // show and hide change only visibility. A running countdown keeps ticking while the bubble
        // is hidden.
        dataBinding?.root?.visibility = View.VISIBLE
    }

    fun hide() {
        dataBinding?.root?.visibility = View.INVISIBLE
    }

    fun reset() {
        // Unlike hide, this also stops and drops the countdown, so nothing updates the bubble
        // until setEnergyView runs again.
        dataBinding?.root?.visibility = View.INVISIBLE
        counter?.cancel()
        counter = null
    }

    override fun setDataToView(data: EnergyViewViewModel?) {
        // Only binds the data. Labels, countdown and float animation are set up only by
        // setEnergyView.
        if (dataBinding != null) {
            dataBinding.viewModel = data
        }
    }

    override fun setViewLayoutId(): Int = R.layout.view_energy

    override fun onRootClick(view: View) {
        // When AppUtil.isStatusZero() is false and the context is an Activity, the tap opens the
        // login screen and nothing is collected.
        if (!AppUtil.isStatusZero() && context is Activity) {
            context.startActivity(Intent(context, LoginMainActivity::class.java))
            return
        }
        val viewModel = dataBinding?.viewModel
        // A null view model matches no branch, so the tap does nothing.
        when (viewModel?.energyType) {
            EnergyType.FIXED_TIME.type,
            EnergyType.FIXED_TIME_QUESTION_MARK.type -> {
                // Without availableTime the bubble is collectable at once. needVideo decides
                // whether the collect request is sent directly or handed to a reward ad as its
                // Runnable.
                if (viewModel.availableTime == null) {
                    if (viewModel.needVideo) {
                        // If the context is not a FragmentActivity, a bubble that needs a video
                        // ignores the tap.
                        if (context is FragmentActivity) {
                            RewardAdPresenter.factory.create(
                                "", Runnable {
                                    MineApi.getInstance().collectFixedTimeCoin(
                                        CoinCollectionObserver(),
                                        viewModel.id
                                    )
                                }
                            ).showAd(context as Activity)
                        }
                    } else {
                        MineApi.getInstance().collectFixedTimeCoin(
                            CoinCollectionObserver(),
                            viewModel.id
                        )
                    }
                } else {
                    // A time at or before now counts as ready. An earlier time logs click_bubble
                    // with status 2 and shows a "not yet" toast.
                    if (viewModel.availableTime!!.toLong() <= System.currentTimeMillis()) {
                        if (viewModel.needVideo) {
                            if (context is FragmentActivity) {
                                RewardAdPresenter.factory.create(
                                    "", Runnable {
                                        MineApi.getInstance().collectFixedTimeCoin(
                                            CoinCollectionObserver(),
                                            viewModel.id
                                        )
                                    }
                                ).showAd(context as Activity)
                            }
                        } else {
                            MineApi.getInstance().collectFixedTimeCoin(
                                CoinCollectionObserver(),
                                viewModel.id
                            )
                        }
                    } else {
                        UmengHelper.recordEventWithEntities(
                            "click_bubble",
                            UmengEntity("type", viewModel.energyType.toString()),
                            UmengEntity("status", "2")
                        )
                        ToastUtils.showShort("还没到时间哦~")
                    }
                }
            }
            EnergyType.FIXED_STEPS.type -> {
                // With needVideo set, the tap opens a confirmation dialog instead of collecting.
                // thresholdSteps, totalCoins and valuation are asserted non-null, so all three
                // must be set for this type.
                if (viewModel.needVideo) {
                    if (context is FragmentActivity) {
                        UmengHelper.recordEventWithEntities(
                            "click_bubble",
                            UmengEntity("type", "3"),
                            UmengEntity("status", "2")
                        )
                        val dialogFragment = FixedStepConfirmFragment.create(
                            viewModel.thresholdSteps!!,
                            viewModel.totalCoins!!,
                            viewModel.valuation!!,
                            FixedStepListener()
                        )
                        dialogFragment.show(context as FragmentActivity)
                    }
                } else {
                    UmengHelper.recordEventWithEntities(
                        "click_bubble",
                        UmengEntity("type", "3"),
                        UmengEntity("status", "1")
                    )
                    // Without needVideo, energyCount is sent straight to the steps endpoint,
                    // logged as status 1.
                    WalkApi.getInstance()
                        .collectFixedStepsCoin(viewModel.energyCount, CoinCollectionObserver())
                }
            }
            EnergyType.FIXED_VIDEO.type -> {
                // Video bubbles always go through a "home_bubble" reward ad. Inside the Runnable,
                // video_finish is logged and then the fixed-time collect endpoint is called.
                if (context is FragmentActivity) {
                    RewardAdPresenter
                        .factory
                        .create("home_bubble", Runnable {
                            UmengHelper.recordEventWithEntities(
                                "video_finish",
                                UmengEntity("source", "shipingqipao")
                            )
                            MineApi.getInstance()
                                .collectFixedTimeCoin(
                                    CoinCollectionObserver(),
                                    viewModel!!.id
                                )
                        }
                        )
                        .showAd(context as FragmentActivity)
                }
            }
        }
    }

    /**
     * Handles the redeem action from FixedStepConfirmFragment by showing a "step_count" reward ad
     * whose Runnable collects the steps coin.
     */
    inner class FixedStepListener : FixedStepConfirmFragment.RedeemListener {

        override fun onRedeem() {
            if (context !is Activity) {
                return
            }
            // The view model is read when redeem fires, not when the dialog opens, so a rebind in
            // between changes which energyCount is sent.
            dataBinding?.viewModel?.let { data ->
                val rewardAdPresenter = RewardAdPresenter.factory.create(
                    "step_count",
                    Runnable {
                        WalkApi.getInstance()
                            .collectFixedStepsCoin(data.energyCount, CoinCollectionObserver())
                    }
                )
                rewardAdPresenter.showAd(context as Activity)
            }
        }

    }

    /**
     * Shared result handler for the fixed-time and fixed-steps collect requests, created fresh for
     * each request.
     */
    inner class CoinCollectionObserver :
        BaseObserver<BaseResponse<FixedCoinCollectionResultBean>>(null) {

        override fun handleError(e: ExceptionHandle.ResponseThrowable) {
            // Errors are only printed. The bubble stays visible and no listener is notified.
            e.printStackTrace()
        }

        override fun onNext(t: BaseResponse<FixedCoinCollectionResultBean>) {
            // The bubble is hidden before any check, so it disappears even when the context is not
            // a FragmentActivity or the response has no data.
            dataBinding?.root?.visibility = View.INVISIBLE
            val viewModel = dataBinding?.viewModel
            if (context is FragmentActivity) {
                // Only the steps type gets the STEP result layout. Fixed-time, question-mark and
                // video bubbles all use NORMAL.
                val type = if (viewModel?.energyType == EnergyType.FIXED_STEPS.type) {
                    CoinCollectionType.STEP
                } else {
                    CoinCollectionType.NORMAL
                }
                // The ad slot depends on the bubble type and the channel value
                val codeId =
                    if (viewModel?.energyType == EnergyType.FIXED_STEPS.type) {
                        // Example: getDefaultValue() of 1 or 3 selects the _A slot, and any other
                        // value, such as 2, selects _B.
                        if (Constants2.getDefaultValue() == 1 || Constants2.getDefaultValue() == 3) "STEP_AD_SLOT_ID_A" else "STEP_AD_SLOT_ID_B"
                    } else {
                        if (Constants2.getDefaultValue() == 1 || Constants2.getDefaultValue() == 3) "COIN_AD_SLOT_ID_A" else "COIN_AD_SLOT_ID_B"
                    }
                // With null data, nothing is posted, no dialog is shown and collectionListener is
                // not called.
                t.data?.let {
                    // Posted as a sticky event, so subscribers that register later still receive
                    // the new totalCoins and valuation.
                    EventBus.getDefault().postSticky(PriceCount(it.totalCoins, it.valuation))
                    val resultDialogFragment =
                        CoinCollectionResultFragment.createFragmentSimple(8, Constants2.getDefaultValue(), codeId, it.copy(), type)
                    resultDialogFragment.showIn(context as FragmentActivity, "mainpage")
                    // The listener callback runs after the result dialog is requested, and only
                    // video bubbles report as onVideoCollected.
                    if (viewModel?.energyType == EnergyType.FIXED_VIDEO.type) {
                        collectionListener?.onVideoCollected()
                    } else {
                        collectionListener?.onCoinCollected()
                    }

                }
            }
        }
    }

    /**
     * Callbacks fired from CoinCollectionObserver.onNext, one per successful collection whose
     * response carried data, on a FragmentActivity context.
     */
    interface CollectionListener {
        fun onVideoCollected()

        fun onCoinCollected()
    }
}
