/*
 * Shows a fixed rules layout as a dialog fragment that can be cancelled or closed with its
 * tv_known view. Callers create it with getInstance and then call show, which adds it to the
 * activity's fragment manager without a back-stack entry.
 */
package com.dorrivik.guagua.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.haha.R

/**
 * The check-in rules, opened from the tips text of the record screen.
 */
class CheckInTipsDialog : BaseDialogFragment() {

    companion object FACTORY {
        @JvmStatic
        fun getInstance(): CheckInTipsDialog = CheckInTipsDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.base_dialog_theme)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_check_in_tips, container, true)
        rootView.findViewById<View>(R.id.tv_known).setOnClickListener {
            // Allowing state loss lets the tap close the dialog even after the activity has saved
            // its state.
            dismissAllowingStateLoss()
        }
        return rootView
    }

    /**
     * Does nothing when activity is null. The commit is allowed after state saving, at the cost
     * that the dialog may not come back after a restore.
     */
    fun show(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.beginTransaction()?.add(this, "CheckInTipsDialog")
            ?.commitAllowingStateLoss()
    }
}
