/*
 * Shows a non-cancelable dialog congratulating the user on a number of gifted coins, with a
 * rotating light behind the coin. The caller builds it with newInstance, which stores the count,
 * then calls show, which adds it under the class's simple name. onCreateView fills the text and
 * starts the animation, and onStart sizes the window. The start and close buttons both only
 * dismiss it.
 */
package com.dorrivik.guagua.basic.gold

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.haha.R

class SportGiftedCoinFragment : BaseDialogFragment() {
    /**
     * Stays 0 unless newInstance sets it; it is read once in onCreateView, so changing it later
     * does not update the text.
     */
    private var giftedCoins: Int = 0
    /**
     * A null activity or fragment manager makes this a no-op; committing with state loss allowed
     * lets the add go through even after the activity has saved its state.
     */
    fun show(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.beginTransaction()?.add(this, TAG)
            ?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
        // Back presses and outside taps do not close the dialog; only the two buttons below do.
        isCancelable = false
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.sport_gifted_coin_result, container, true)
        val startSports = rootView.findViewById<View>(R.id.start_sports)
        startSports.setOnClickListener {
            dismissAllowingStateLoss()
        }
        val cancel = rootView.findViewById<View>(R.id.cancel_iv)
        cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        val giftedCoinsView = rootView.findViewById<TextView>(R.id.gifted_coins)
        // The count is placed straight into the message, so 50 gifted coins shows the digits 50
        // between the fixed words.
        giftedCoinsView.text = "恭喜获得${giftedCoins}金币"
        val coinLight = rootView.findViewById<View>(R.id.coin_light)
        val circleAnim =
            AnimationUtils.loadAnimation(activity, R.anim.coin_light_rotate)
        val inter = LinearInterpolator()
        // A linear interpolator keeps the rotation at a steady speed instead of easing in and out
        // on each cycle.
        circleAnim.interpolator = inter
        coinLight.startAnimation(circleAnim)
        return rootView
    }

    override fun onStart() {
        if (dialog != null) {
            val dm = DisplayMetrics()
            // If the activity is null the metrics stay zero, and the computed width below becomes
            // 0.
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val dialogWindow = dialog!!.window
            val layoutParams = dialogWindow!!.attributes
            // The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px.
            layoutParams.width = (dm.widthPixels * 0.8).toInt()
            // The height fills the screen so the layout controls where its content sits
            // vertically.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            dialogWindow.attributes = layoutParams
        }
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = SportGiftedCoinFragment::class.java.simpleName
        /**
         * apply sets the count on the new instance before it is returned, so it is in place by the
         * time onCreateView runs.
         */
        fun newInstance(giftedCoins: Int) =
            SportGiftedCoinFragment().apply {
                this.giftedCoins = giftedCoins
            }
    }
}
