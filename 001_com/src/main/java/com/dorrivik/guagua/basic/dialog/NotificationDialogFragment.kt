/*
 * Shows a non-cancelable prompt to turn on notifications, with a partly colored confirm label.
 * Confirm opens the notification settings through NotificationSettingsUtil, runs confirmListener
 * and dismisses. The close icon runs cancelListener and dismisses. The listeners live only in
 * constructor fields, so a fragment recreated by the framework has both as null.
 */
package com.dorrivik.guagua.basic.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorrivik.haha.R
import f.app.core.notification.NotificationSettingsUtil

class NotificationDialogFragment(private var confirmListener: Runnable? = null, private var cancelListener: Runnable? = null) : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun create(confirmListener: Runnable?, cancelListener: Runnable?) = NotificationDialogFragment(confirmListener, cancelListener)
    }

    fun show(activity: FragmentActivity?) {
        if (activity != null) {
            // The dialog is added under the tag "CoinCollectionFrag"; a null activity shows
            // nothing.
            activity.supportFragmentManager.beginTransaction()?.add(this, "CoinCollectionFrag")?.commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.base_dialog_theme)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val container = inflater.inflate(R.layout.dialog_notification_permission_alert, container, true)
        val tvConfirm: TextView = container.findViewById(R.id.tv_confirm)
        val color = Color.parseColor("#FFE700")
        val span = ForegroundColorSpan(color)
        val coins = 8000
        val text = String.format("打开领%d金币", coins)
        val sp = SpannableString(text)
        // The span starts after the three-character prefix and runs to the end. With coins 8000
        // the text has nine characters, and indices 3 to 9, the digits and the closing two
        // characters, take the color.
        sp.setSpan(span, "打开领".length, sp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvConfirm.text = sp
        tvConfirm.setOnClickListener {
            val context = requireContext()
            NotificationSettingsUtil.open(context)
            confirmListener?.run()
            dismissAllowingStateLoss()
        }
        container.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            cancelListener?.run()
            dismissAllowingStateLoss()
        }
        return container
    }
}
