/*
 * A floating coin bubble that shows an amount and a label, counts down until the coin can be
 * collected, and reports clicks and the countdown's end through SportCoinListener.
 * setCoinTimeCount records availableTime and starts the timer. setCoinText installs a click
 * handler that reads availableTime, and coinId once the time has passed, with !!. Both must
 * therefore be set before the coin is tapped, or the click throws. resetStatus returns the view to
 * a hidden, empty state so it can be reused.
 */
package com.dorrivik.guagua.sports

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
import android.widget.TextView
import app.main.core.common.view.guardClick
import app.util.DisplayUtils
import com.dorrivik.haha.R
import com.blankj.utilcode.util.ToastUtils
import java.util.Random

// 运动金币控件，运动结束后可点击领取金币
class SportCoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val goldCoinView: TextView
    private val coinTimeCounterView: TextView
    private var counter: CountDownTimer? = null
    private var floatAnimator : Animation? = null
    var coinId : Long? = null
    /**
     * Only passed through to onCoinCollect; the view itself never reads it otherwise.
     */
    var isNeedVideo : Boolean = false               // 领取金币时是否需要视频
    var sportCoinListener: SportCoinListener? = null
    /**
     * Wall-clock millis from which a click is accepted; null until setCoinTimeCount runs and again
     * after resetStatus.
     */
    private var availableTime : Long ? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.sport_coin_view, this, true)
        goldCoinView = view.findViewById(R.id.gold_coin)
        coinTimeCounterView = view.findViewById(R.id.coin_time_counter)
    }

    interface SportCoinListener {
        fun onCoinCollect(coinId: Long, isNeedVideo: Boolean)
        fun onCountdownFinished()
    }

    fun resetStatus() {
        sportCoinListener = null
        counter?.cancel()
        goldCoinView.text = null
        coinTimeCounterView.text = null
        visibility = View.GONE
        availableTime = null
        isNeedVideo = false
        goldCoinView.setOnClickListener(null)
        // Reads the View's own animation property, which startFloatAnimator sets; an animation
        // that has not started is left in place.
        animation?.let {
            if (it.hasStarted()) {
                it.cancel()
                animation = null
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setCoinText(timerCount: Int, tag: String) {
        // The amount is on the first line and the tag on the second, e.g. 50 and "金币" give
        // "50\n金币".
        goldCoinView.setText("$timerCount\n$tag")
        goldCoinView.setOnClickListener(View.OnClickListener {
            val current = System.currentTimeMillis()
            // Strict comparison, so a tap at exactly availableTime already counts as finished.
            if (current < availableTime!!) {                   // 没结束
                ToastUtils.showShort("当前的运动还没有结束呢~")
                return@OnClickListener
            } else {
                sportCoinListener?.onCoinCollect(coinId!!, isNeedVideo)
            }
        }.guardClick())
    }

    @SuppressLint("SetTextI18n")
    fun setCoinTimeCount(type: String, counterText: Long) {
        // Set even when the delay is zero or negative, which makes the coin collectible at once.
        availableTime = System.currentTimeMillis() + counterText
        if (counterText > 0) {
            // Other types still run the timer but keep the label's current visibility.
            if ("Sport" == type) {
                coinTimeCounterView.visibility = View.VISIBLE
            }
            counter = object : CountDownTimer(counterText, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Example: 90000 ms left gives 90 s, which is 1 minute and 30 seconds and
                    // shows as "01:30".
                    val remainingMinutes = millisUntilFinished / 1000 / 60
                    val remainingSeconds = millisUntilFinished / 1000 % 60
                    coinTimeCounterView.text = String.format("%02d:%02d", remainingMinutes, remainingSeconds)
                }

                override fun onFinish() {
                    coinTimeCounterView.visibility = View.GONE
                    // Not reached when the delay is zero or negative, because no timer is created.
                    sportCoinListener?.onCountdownFinished()
                }
            }
            counter?.start()
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE in onFinish.
            coinTimeCounterView.visibility = View.INVISIBLE
        }
    }

    fun startFloatAnimator() {
        animation?.let {
            if (it.hasStarted()) return
        }

        // Moves from 8dp above to 8dp below the resting position, a 16dp swing.
        val startY = -DisplayUtils.dpToPx(8f).toFloat()
        val endY = DisplayUtils.dpToPx(8f).toFloat()
        floatAnimator = TranslateAnimation(0f, 0f, startY, endY).also {
            it.interpolator = LinearInterpolator()
            it.duration = 800
            it.repeatMode = Animation.REVERSE
            // A random delay of 0 to 99 ms puts several coins out of step with each other.
            it.startOffset = Random().nextInt(100).toLong()
            it.repeatCount = Animation.INFINITE
        }
        // Once this animation has started, the hasStarted check at the top makes later calls
        // return early.
        animation = floatAnimator
    }
}
