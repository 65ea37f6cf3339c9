/*
 * Shows the achievement layout as a titleless dialog that its confirm button dismisses. show adds
 * it with commitAllowingStateLoss, so a call after the activity has saved its state does not
 * throw, and a null activity makes it do nothing.
 */
package com.dorrivik.guagua.basic.gold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.haha.R

/**
 * Tells the user an achievement was reached; the button dismisses it.
 */
class AchievementFragment : BaseDialogFragment() {

    fun show(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.beginTransaction()?.add(this, "AchievementFrag")?.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_achievement, container, false)
        rootView.findViewById<View>(R.id.tv_confirm).setOnClickListener { dismissAllowingStateLoss() }
        return rootView
    }
}
