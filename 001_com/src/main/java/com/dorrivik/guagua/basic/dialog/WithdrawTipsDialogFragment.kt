/*
 * Shows a non-cancelable dialog with an amount and two controls. The withdraw button opens a web
 * page through UrlOpener and then dismisses, and the close icon only dismisses. The amount comes
 * from the constructor, so a fragment recreated by the framework shows the BigDecimal.ZERO
 * default.
 */
package com.dorrivik.guagua.basic.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorrivik.haha.R
import f.p.a.t.webview.UrlOpener
import java.math.BigDecimal
import java.math.RoundingMode

class WithdrawTipsDialogFragment(private val valuation: BigDecimal = BigDecimal.ZERO) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.base_dialog_theme)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val container = inflater.inflate(R.layout.dialog_withdraw_tips, container, true)
        val tvMoney: TextView = container.findViewById(R.id.tv_money)
        // RoundingMode.DOWN truncates toward zero to two places, so 3.459 shows as 3.45元 and the
        // default zero as 0.00元; toPlainString keeps large or tiny values out of exponent
        // notation.
        tvMoney.text = "${valuation.setScale(2, RoundingMode.DOWN).toPlainString()}元"
        container.findViewById<View>(R.id.tv_withdraw).setOnClickListener {
            UrlOpener.open(activity, "https://withdraw.example/#/")
            dismissAllowingStateLoss()
        }
        container.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        return container
    }

    fun show(activity: FragmentActivity?){
        if(activity != null) {
            // Nothing is shown for a null activity, and the state-loss commit allows showing after
            // state is saved.
            activity.supportFragmentManager.beginTransaction()?.add(this, "WithdrawTipsDialogFragment")?.commitAllowingStateLoss()
        }
    }

    companion object {

        @JvmStatic
        fun create(valuation: BigDecimal) : WithdrawTipsDialogFragment {
            return WithdrawTipsDialogFragment(valuation)
        }
    }


}
