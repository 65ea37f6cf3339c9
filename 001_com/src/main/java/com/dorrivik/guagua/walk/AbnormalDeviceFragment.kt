/*
 * Shows a dialog with no title that cannot be dismissed, telling the user their device cannot take
 * part, with the wording chosen by login state. A caller gets an instance from newInstance and
 * then calls show, which adds it to the activity's fragment manager under the class name as its
 * tag.
 */
package com.dorrivik.guagua.walk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util2.AppUtil
import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.haha.R

class AbnormalDeviceFragment : BaseDialogFragment() {

    fun show(activity: FragmentActivity) {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.add(this, AbnormalDeviceFragment::class.java.simpleName)
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of the dialog not being restored with that state.
        ft.commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AbnormalDeviceFragment {
            return AbnormalDeviceFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.base_dialog_theme)
        isCancelable = false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_abnormal_device, container, true)
        val descView: TextView = view.findViewById(R.id.device_hint)
        // Login is checked first, so a logged-in user gets the used-another-device message even
        // when isStatusThree is true; if neither holds, the layout's own text stays.
        if (AppUtil.isLoggedIn()) {
            descView.text = "很抱歉，今日您已使用过其他设备参与活动，请明日再试或更换原来设备！"
        } else if (AppUtil.isStatusThree()) {
            descView.text = "您的设备暂时无法使用"
        }

        return view
    }
}
