/*
 * Shows a non-cancelable coin dialog telling the user how many coins they must earn before they
 * can sign in, with their coin total and its money estimate. The caller builds it with newInstance
 * and calls show, which adds it through the activity's fragment manager. onCreateView then
 * highlights the threshold, formats the numbers and starts the rotating light, and onStart sizes
 * the window. Both buttons only dismiss it, and the close button gets a larger hit area posted
 * onto its parent.
 */
package com.dorrivik.guagua.basic.gold

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.haha.R

import com.blankj.utilcode.util.LogUtils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.jvm.JvmStatic

/**
 * The three values are kept as constructor fields and are read only in onCreateView.
 */
class SignThresholdTipsFragment(
    private val threshold: Int = 0,
    private val totalCoins: Int = 0,
    private val valuation: BigDecimal = BigDecimal.ZERO
) : BaseDialogFragment() {
    /**
     * Kept as a field so startCoinAnimation can reach the view; it is null until onCreateView
     * finds it.
     */
    private var coinLight: ImageView? = null

    /**
     * Committing with state loss allowed lets the add go through even after the activity has saved
     * its state; a null activity does nothing.
     */
    fun show(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.beginTransaction()?.add(this, "CoinCollectionFrag")
            ?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
        // Back presses and outside taps do not close the dialog; only the buttons do.
        isCancelable = false
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.sign_threshold_tips, container, true)
        coinLight = rootView.findViewById(R.id.coin_light)
        val cancel = rootView.findViewById<View>(R.id.cancel_action)
        cancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        cancel?.enlargeTouchArea()
        val multiplyBtn = rootView.findViewById<View>(R.id.multiply_btn)
        multiplyBtn?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        startCoinAnimation()
        val tipWords = "赚满${threshold}金币可签到"
        val spanWords = SpannableString(tipWords)
        // The span starts at index 2, just after the two leading characters, and covers the
        // threshold's digits, so a threshold of 300 colors indices 2 to 5.
        spanWords.setSpan(
            ForegroundColorSpan(Color.parseColor("#FEB546")),
            2,
            2 + threshold.toString().length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val detail = rootView.findViewById<TextView>(R.id.detail)
        detail.text = spanWords
        val totalCoinsText = rootView.findViewById<TextView>(R.id.total_coins)
        val coinValuationText = rootView.findViewById<TextView>(R.id.coin_valuation)
        // Groups thousands with no decimals, so 1234567 coins shows as 1,234,567 (the separator
        // follows the default locale).
        val decimalFormat = DecimalFormat("#,###")
        try {
            totalCoinsText?.text = decimalFormat.format(this.totalCoins)
            // The valuation is truncated, not rounded, to two places, so 3.456 shows as 3.45.
            coinValuationText?.text = "≈${this.valuation.setScale(2, RoundingMode.DOWN).toPlainString()}元"
        } catch (e: Exception) {
            LogUtils.e("CoinCollectionFrag", e.message)
        }
        return rootView
    }

    override fun onStart() {
        if (dialog != null) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val dialogWindow = dialog!!.window
            val layoutParams = dialogWindow!!.attributes
            // The dialog takes 85% of the screen width, e.g. 1080 px gives 918 px.
            layoutParams.width = (dm.widthPixels * 0.85).toInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            // Offsets the centered window vertically by a tenth of the screen height.
            layoutParams.verticalMargin = -0.1f
            dialogWindow.attributes = layoutParams
        }
        super.onStart()
    }

    private fun View.enlargeTouchArea() {
        // The view must have a View parent, or this cast throws.
        val parent = parent as View
        // The expansion is posted so the child's hit rect is read after layout has given it real
        // bounds.
        parent.post(HitAreaExpander(this, parent))
    }

    private fun startCoinAnimation() {
        val circleAnim = AnimationUtils.loadAnimation(activity, R.anim.coin_light_rotate)
        val inter = LinearInterpolator()
        circleAnim.interpolator = inter
        coinLight?.startAnimation(circleAnim)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Expands the child's hit area by 20px on each side via the parent's touch delegate.
    private class HitAreaExpander(private val child: View, private val parent: View) :
        Runnable {
        override fun run() {
            with(Rect()) {
                child.getHitRect(this)
                top -= 20
                bottom += 20
                left -= 20
                right += 20
                // A parent holds only one touch delegate, so this replaces any delegate already
                // set on it.
                parent.touchDelegate = TouchDelegate(this, child)
            }
        }
    }

    companion object {
        /**
         * Lets Java callers call newInstance on the class without going through the companion.
         */
        @JvmStatic
        fun newInstance(
            threshold: Int,
            totalCoins: Int,
            valuation: BigDecimal
        ): SignThresholdTipsFragment =
            SignThresholdTipsFragment(threshold, totalCoins, valuation)
    }
}
