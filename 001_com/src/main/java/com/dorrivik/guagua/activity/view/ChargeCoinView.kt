/*
 * Shows a collectable coin bubble with its amount, a countdown until it may be collected, and a
 * floating motion. The caller sets coinId and sportCoinListener. setCoinText shows the bubble and
 * wires up throttled taps. setCoinTimeCount stores the absolute moment the coin becomes available
 * and runs a per-second countdown. A tap reports onCoinCollected only once that moment has passed,
 * and onCountdownFinished fires when the timer ends. resetStatus hides and clears everything so
 * the view can be reused.
 */
package com.dorrivik.guagua.activity.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.apk.channel.UmengHelper
import app.login.guard.LoginGuardConsumer
import app.util.DisplayUtils
import com.jakewharton.rxbinding3.view.clicks
import com.dorrivik.guagua.activity.bean.ChargeCoinBean
import com.dorrivik.haha.R
import java.util.Random
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class ChargeCoinView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val goldCoinView: TextView
    private val coinTimeCounterView: TextView
    private val energyView: RelativeLayout
    private var rootCoinView: View? = null
    /**
     * Only one countdown runs at a time, because each new count and each resetStatus cancel the
     * previous one.
     */
    private var counter: CountDownTimer? = null
    /**
     * Wall-clock time in ms after which a tap counts as a collection; while it is null, no
     * collection is reported until setCoinTimeCount runs.
     */
    private var availableTime: Long? = null
    private var floatAnimator: Animation? = null
    var coinId: Long? = null
    var sportCoinListener: SportCoinListener? = null
    /**
     * Passed unchanged to onCoinCollected.
     */
    var isNeedVideo: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_charging, this, true)
        goldCoinView = view.findViewById(R.id.gold_coin)
        coinTimeCounterView = view.findViewById(R.id.coin_time_counter)
        energyView = view.findViewById(R.id.energy_view)
        rootCoinView = view.findViewById(R.id.root)
    }

    /**
     * Returns the view to a blank, hidden state; because availableTime and the listener are
     * cleared, later taps report nothing until the view is set up again.
     */
    fun resetStatus() {
        this.visibility = GONE
        energyView.visibility = GONE
        sportCoinListener = null
        counter?.cancel()
        goldCoinView.text = null
        coinTimeCounterView.text = null
        availableTime = null
        isNeedVideo = false
        goldCoinView.setOnClickListener(null)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    fun setCoinText(bean: ChargeCoinBean) {
        // A question mark replaces the amount when the bean asks to hide it.
        if (bean.isShowQuestionMark) {
            goldCoinView.text = "?"
        } else {
            goldCoinView.text = "${bean.number}"
        }
        energyView.visibility = View.VISIBLE
        // Once a tap passes, further taps within the next 1000 ms are dropped.
        energyView.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(LoginGuardConsumer.create({
                UmengHelper.onEvent("click_chargebubble")

                // The tap is ignored unless availableTime and coinId are both set and the current
                // time has reached availableTime.
                availableTime?.let { availableTime ->
                    this.coinId?.let { coinId ->
                        if (System.currentTimeMillis() >= availableTime) {
                            sportCoinListener?.onCoinCollected(coinId, isNeedVideo)
                        }
                    }
                }
            }, context))
    }

    @SuppressLint("SetTextI18n")
    fun setCoinTimeCount(type: String, millisUntilAvailable: Long) {
        counter?.cancel()
        // It is kept as an absolute time so the tap check does not depend on the timer; a zero or
        // negative delay makes the coin collectable at once.
        availableTime = System.currentTimeMillis() + millisUntilAvailable
        if (millisUntilAvailable > 0) {
            coinTimeCounterView.visibility = VISIBLE
            counter = object : CountDownTimer(millisUntilAvailable, 1000) {
                override fun onTick(second: Long) {
                    // The callback argument is milliseconds remaining, not seconds; for example,
                    // 125400 ms gives 125 s, shown as 02:05.
                    val ms = second / 1000
                    val minutesLeft = ms / 60
                    val secondsLeft = ms % 60
                    coinTimeCounterView.text = String.format("%02d:%02d", minutesLeft, secondsLeft)
                }

                override fun onFinish() {
                    coinTimeCounterView.visibility = GONE
                    sportCoinListener?.onCountdownFinished()
                }
            }
            counter?.start()
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE in onFinish.
            coinTimeCounterView.visibility = INVISIBLE
        }
    }

    fun startFloatAnimator() {
        // Returns early if an animation has already started, so repeated calls don't restart the
        // motion.
        if (this.animation != null && this.animation.hasStarted()) {
            return
        }
        // Moves vertically from 8 dp above to 8 dp below the resting position, with no horizontal
        // movement.
        val floatAnimationSet = TranslateAnimation(
            0F, 0F, DisplayUtils.dpToPx(-8F).toFloat(), DisplayUtils.dpToPx(8F).toFloat()
        )
        floatAnimator = floatAnimationSet
        (floatAnimator as TranslateAnimation).interpolator = LinearInterpolator()
        floatAnimator!!.setDuration(800)
        floatAnimator!!.repeatMode = Animation.REVERSE
        val random = Random()
        // A start offset of 0 to 99 ms keeps several bubbles from bobbing exactly in step.
        val randomStartTime = random.nextInt(100).toLong()
        floatAnimator!!.setStartOffset(randomStartTime)
        // REVERSE combined with INFINITE gives an endless up-and-down swing, with each leg lasting
        // 800 ms.
        floatAnimator!!.repeatCount = Animation.INFINITE
        this.animation = floatAnimator
    }

    /**
     * Callbacks for the owner: a valid tap with the coin's id and video flag, and the end of the
     * countdown.
     */
    interface SportCoinListener {
        fun onCoinCollected(id: Long, needVideo: Boolean)
        fun onCountdownFinished()
    }
}
