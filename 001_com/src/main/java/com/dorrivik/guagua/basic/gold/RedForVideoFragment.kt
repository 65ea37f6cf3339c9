/*
 * Shows a non-cancelable dialog whose single button logs a click event, closes the dialog and then
 * calls the OpenListener passed to create. show logs the same view event and uses the same
 * fragment tag as NewBeeGiftedCoinFragment, so neither analytics nor tag lookups can tell the two
 * apart.
 */
package com.dorrivik.guagua.basic.gold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import app.apk.channel.UmengHelper
import com.dorrivik.haha.R

class RedForVideoFragment : BaseDialogFragment() {

    private var beginButton: TextView? = null
    /**
     * Set only by create; a fragment built any other way just dismisses when the button is
     * pressed.
     */
    private var openListener: OpenListener? = null

    companion object {
        @JvmStatic
        fun create(openClick: OpenListener): RedForVideoFragment {
            val fragment = RedForVideoFragment()
            fragment.openListener = openClick
            return fragment
        }
    }

    interface OpenListener {
        fun open()
    }

    fun show(activity: FragmentActivity?) {
        UmengHelper.onEvent("view_new_red")
        activity?.supportFragmentManager?.beginTransaction()?.add(this, "CoinCollectionFrag")?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
        // Only the button can close it.
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_red_video, container, true)
        rootView.findViewById<View>(R.id.new_bee_container)
        val coinTextView = rootView.findViewById<TextView>(R.id.new_bee_coins)
        beginButton = rootView.findViewById(R.id.begin_ms)
        beginButton?.setOnClickListener {
            UmengHelper.onEvent("click_newred_open")
            // Dismissal happens before open runs, so anything open shows appears after this dialog
            // has started closing.
            dismissAllowingStateLoss()
            openListener?.open()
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
