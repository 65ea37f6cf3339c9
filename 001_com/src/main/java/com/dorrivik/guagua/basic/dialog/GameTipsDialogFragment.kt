/*
 * A cancelable, untitled tips dialog whose button dismisses it. Callers create it with newInstance
 * and show it with showDialog, which adds it to the activity's fragment manager under a fixed tag.
 */
package com.dorrivik.guagua.basic.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dorrivik.haha.R

class GameTipsDialogFragment : BaseDialogFragment() {

    private var cachedViews: HashMap<*, *>? = null

    companion object {
        @JvmStatic
        fun newInstance(): GameTipsDialogFragment = GameTipsDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(STYLE_NO_TITLE, R.style.base_dialog_theme)
        this.isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_game_tips, container, true)
        rootView.findViewById<View>(R.id.tv_make_money).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Dismisses even if the activity has already saved its state, instead of throwing.
                dismissAllowingStateLoss()
            }
        })
        return rootView
    }

    fun showDialog(activity: FragmentActivity?) {
        // Does nothing when activity is null. commitAllowingStateLoss lets the add go through
        // after state is saved, but such a commit is not restored if the activity is recreated.
        activity?.supportFragmentManager?.beginTransaction()?.add(this, "GameTipsDialogFragment")
            ?.commitAllowingStateLoss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    /**
     * 清除缓存的控件引用
     */
    override fun clearCachedViews() {
        cachedViews?.clear()
    }
}
