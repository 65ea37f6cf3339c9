/*
 * Shows a non-cancelable dialog saying the day's redemption has passed a threshold, along with the
 * coin total and its cash value. A caller builds it with create, then calls show, which logs a
 * view event and adds the fragment in a transaction that tolerates state loss. onCreateView fills
 * the labels and wires three buttons: redeem calls the RedeemListener and then dismisses, while
 * give-up and close only dismiss, and each logs a click event with its position. onStart then
 * sizes the window to 70% of screen width, centered.
 */
package com.dorrivik.guagua.basic.gold

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorrivik.guagua.activity.ChargeActivity
import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.guagua.utils.umeng.UmengEntity
import app.apk.channel.UmengHelper
import com.dorrivik.haha.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class FixedStepConfirmFragment : BaseDialogFragment() {
    /**
     * Whole coin count, shown with thousands separators.
     */
    private var totalCoins = 0
    private var redeemListener: RedeemListener? = null
    /**
     * Used only when create does not set it; the value is only shown in text and is never compared
     * against anything.
     */
    private var stepThreshold: Int = 2000
    private var valuation: BigDecimal = BigDecimal.ZERO

    companion object {
        private val TAG = FixedStepConfirmFragment::class.java.simpleName

        @JvmStatic
        fun create(stepThreshold: Int, totalCoins: Int, valuation: BigDecimal, redeemListener: RedeemListener): FixedStepConfirmFragment {
            val fragment = FixedStepConfirmFragment()
            fragment.stepThreshold = stepThreshold
            fragment.totalCoins = totalCoins
            fragment.valuation = valuation
            fragment.redeemListener = redeemListener
            return fragment
        }
    }

    fun show(activity: FragmentActivity?) {
        UmengHelper.onEvent("view_getwalk")
        // With a null activity the chain stops and nothing is shown; commitAllowingStateLoss lets
        // the add go through even after the activity has saved its state.
        activity?.supportFragmentManager?.beginTransaction()?.add(this, TAG)?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
        // The back key and outside taps cannot close it, so the user must press one of the three
        // buttons.
        setCancelable(false)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = inflater.inflate(R.layout.acheive_step_threshold, container, true)
        val mBeginGetWalking = binding.findViewById<View>(R.id.redeem_after_video)
        val mBeginGetWalking1 = binding.findViewById<View>(R.id.give_up_redeem)
        val threshold = binding.findViewById<TextView>(R.id.threshold_steps)
        val coins = binding.findViewById<TextView>(R.id.total_coins)
        val valuation = binding.findViewById<TextView>(R.id.coin_valuation)
        val cancel = binding.findViewById<View>(R.id.cancel_action)
        val topTitle = binding.findViewById<TextView>(R.id.top_title)
        mBeginGetWalking1.setOnClickListener {
            dismissAllowingStateLoss()
            UmengHelper.recordEventWithEntities("click_getwalk", UmengEntity("click_position", "giveup"))
        }
        // The listener runs before dismissal, so it is called while the fragment is still
        // attached.
        mBeginGetWalking.setOnClickListener {
            redeemListener?.onRedeem()
            dismissAllowingStateLoss()
            UmengHelper.recordEventWithEntities("click_getwalk", UmengEntity("click_position", "watch"))
        }
        cancel.setOnClickListener {
            dismissAllowingStateLoss()
            UmengHelper.recordEventWithEntities("click_getwalk", UmengEntity("click_position", "close"))
        }
        // The delegate goes on the parent because a TouchDelegate handles touches that land on the
        // view holding it; posting waits for layout so getHitRect returns real bounds.
        val view = cancel.parent as View
        view.post(TouchAreaExpander(cancel, view))
        // The wording depends on the host: inside ChargeActivity the threshold is labeled in
        // points (积分), elsewhere in steps (步).
        if (context is ChargeActivity) {
            threshold.text = "当天累计兑换超过" + stepThreshold + "积分"
            topTitle.text = "积分兑换超过限额"
        } else {
            threshold.text = "当天累计兑换超过" + stepThreshold + "步"
            topTitle.text = "步数兑换超过限额"
        }
        // For example, 12345 coins display as 12,345.
        coins.text = DecimalFormat("#,###").format(totalCoins)
        // The local TextView named valuation shadows the field, hence the qualified this; the
        // value is truncated, not rounded, so 1.239 shows as ≈1.23元.
        valuation.text = "≈${this@FixedStepConfirmFragment.valuation.setScale(2, RoundingMode.DOWN).toPlainString()}元"
        return binding
    }

    override fun onStart() {
        // On a 1080-pixel-wide screen the dialog becomes 756 pixels wide, and its height follows
        // the content.
        if (dialog != null) {
            val displayMetrics = DisplayMetrics()
            val windowManager = activity!!.windowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val windowParams = dialog!!.window!!.attributes
            windowParams.width = (displayMetrics.widthPixels * 0.7).toInt()
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            windowParams.gravity = Gravity.CENTER
            dialog!!.window!!.attributes = windowParams
        }
        // Attributes are set before super.onStart, which is where DialogFragment shows the dialog.
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Grows the target's hit area by 20 pixels on every side in the container's coordinates, so a
     * hit rect of (100,100,140,140) becomes (80,80,160,160); assigning touchDelegate replaces any
     * delegate the container already had.
     */
    private class TouchAreaExpander(private val target: View, private val container: View) : Runnable {
        override fun run() {
            val rect = Rect()
            target.getHitRect(rect)
            rect.top -= 20
            rect.bottom += 20
            rect.left -= 20
            rect.right += 20
            container.touchDelegate = TouchDelegate(rect, target)
        }
    }

    /**
     * Called once when the user presses the redeem button, just before the dialog closes.
     */
    interface RedeemListener {
        fun onRedeem()
    }
}
