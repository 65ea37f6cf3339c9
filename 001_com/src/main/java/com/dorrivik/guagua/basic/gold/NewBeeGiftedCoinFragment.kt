/*
 * Shows a non-cancelable dialog with a gifted coin amount and its cash value, and opens
 * LoginMainActivity when its button is pressed. create stores the result bean and a Type, show
 * logs a view event and adds the fragment, and onCreateView reads both to fill the text and choose
 * analytics labels. Type changes only which label is recorded on creation and on click; the layout
 * and the action stay the same.
 */
package com.dorrivik.guagua.basic.gold

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.login.LoginMainActivity
import app.apk.channel.UmengHelper
import com.dorrivik.haha.R
import java.math.BigDecimal
import java.math.RoundingMode

class NewBeeGiftedCoinFragment : BaseDialogFragment() {

    /**
     * A null result displays 0 coins and ≈0元.
     */
    private var result: CoinCollectionResultBean? = null
    private var beginButton: Button? = null
    private var type: Type? = null

    enum class Type {
        NORMAL,
        VIDEO,
    }

    companion object {
        @JvmStatic
        fun create(result: CoinCollectionResultBean?, type: Type): NewBeeGiftedCoinFragment {
            val fragment = NewBeeGiftedCoinFragment()
            fragment.result = result
            fragment.type = type
            return fragment
        }
    }

    fun show(activity: FragmentActivity?) {
        UmengHelper.onEvent("view_new_red")
        // This is the same tag RedForVideoFragment uses, so a lookup by this tag may return either
        // dialog.
        activity?.supportFragmentManager?.beginTransaction()?.add(this, "CoinCollectionFrag")?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null type is logged as "redpack", the same as NORMAL.
        UmengHelper.recordEventWithLabel("new_intro_show", if (type == Type.VIDEO) "video redpack" else "redpack")
        val rootView = inflater.inflate(R.layout.fragment_new_bee, container, true)
        rootView.findViewById<View>(R.id.new_bee_container)
        val coinTextView = rootView.findViewById<TextView>(R.id.new_bee_coins)
        coinTextView.text = "${result?.coins ?: 0}"
        // Truncates to two places and then drops trailing zeros: 1.509 gives 1.5, and 20.00 gives
        // 20 because toPlainString keeps the stripped 2E+1 out of the text.
        val value = (result?.valuation ?: BigDecimal.ZERO).setScale(2, RoundingMode.DOWN)
            .stripTrailingZeros().toPlainString()
        // The let skips the assignment when the layout has no valuation view.
        rootView.findViewById<TextView>(R.id.valuation)?.let {
            it.text = "≈${value}元"
        }
        beginButton = rootView.findViewById(R.id.begin_ms)
        beginButton?.setOnClickListener {
            // A null type records no click event but still opens the login screen.
            when (type) {
                Type.VIDEO -> {
                    UmengHelper.recordEventWithLabel("new_intro_active", "video redpack")
                }
                Type.NORMAL -> {
                    UmengHelper.recordEventWithLabel("new_intro_active", "redpack")
                }
                else -> {
                }
            }
            // Login is started before dismissal, while the fragment is still attached to its
            // activity.
            startActivity(Intent(activity, LoginMainActivity::class.java))
            dismissAllowingStateLoss()
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
