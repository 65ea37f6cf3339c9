/*
 * Dialog that offers the step compensation and shows the count as +<steps> 步, so steps 500 shows
 * +500 步. steps comes from the constructor and defaults to 0. Confirm dismisses the dialog and
 * then calls the listener set through setListener, while the close icon only dismisses. show adds
 * it with commitAllowingStateLoss and does nothing for a null activity.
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
import com.dorrivik.haha.R

/**
 * Offers the step compensation pack of [steps] steps; the button dismisses and calls
 * BeginListener.onBegin, which plays the reward video.
 */
class CompensationFragment(private val steps: Int = 0) : BaseDialogFragment() {

    private var beginListener: BeginListener? = null

    interface BeginListener {
        fun onBegin()
    }

    fun setListener(listener: BeginListener) {
        beginListener = listener
    }

    fun show(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.beginTransaction()?.add(this, "CompensationFrag")?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, hence onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_compensation, container, false)
        rootView.findViewById<TextView>(R.id.tv_content).text = "+$steps 步"
        rootView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismissAllowingStateLoss()
            // With no listener set, confirm acts just like close.
            beginListener?.onBegin()
        }
        rootView.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        return rootView
    }
}
