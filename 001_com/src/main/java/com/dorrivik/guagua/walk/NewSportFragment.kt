/*
 * Hosts a walk page and a sports page as child fragments in one container and switches between
 * them with two tab labels, showing one page and hiding the other. onViewCreated reuses children
 * the child fragment manager already holds, adds any that are missing, starts on the walk page and
 * wires the tab clicks. The walkFragment it assigns there is later read by the permission
 * callback. A per-day MMKV flag decides whether the sports hint is shown, and a tap on the sports
 * tab sets it.
 */
package com.dorrivik.guagua.walk

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.lanxi.base.fragment.MvvmFragment
import com.lanxi.base.viewmodel.MvvmBaseViewModel
import com.dorrivik.guagua.databinding.FragmentNewSportBinding
import com.dorrivik.guagua.sports.SportsFragment
import com.dorrivik.haha.R
import com.tencent.mmkv.MMKV
import app.system.util.PermissionUtil
import app.util2.DateUtils
import com.blankj.utilcode.util.BarUtils

/**
 * 走路 / 运动 两个子页面的容器 Fragment
 */
class NewSportFragment : MvvmFragment<FragmentNewSportBinding, MvvmBaseViewModel<*, *>>() {

    companion object {
        val TAG: String = NewSportFragment::class.java.simpleName
    }


    /**
     * lateinit, assigned only in onViewCreated. If the grant callback in
     * requestActivityRecognition reads it before then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var walkFragment: WalkFragment
    private lateinit var sportsFragment: SportsFragment

    override fun createViewModel(): MvvmBaseViewModel<*, *> {
        // NewInstanceFactory builds the view model by reflection, so MvvmBaseViewModel needs a
        // public no-argument constructor.
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MvvmBaseViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_sport
    }

    override fun getBindingVariableId(): Int {
        return 0
    }

    override fun getPageName(): String {
        return "newSportFragment"
    }

    /**
     * Held only in this fragment instance and not saved in state, so a recreated fragment may ask
     * again.
     */
    private var permissionRequested: Boolean = false

    fun requestActivityRecognition() {
        if (permissionRequested) {
            return
        }
        // Set before the permission check, so later calls return at once even when the permission
        // is already held or the user denies it.
        permissionRequested = true

        if (!PermissionUtil.hasActivityRecognitionPermission()) {
            XXPermissions.with(activity)
                .permission(Manifest.permission.ACTIVITY_RECOGNITION)
                .request(object : OnPermission {
                    override fun hasPermission(granted: List<String>, isAll: Boolean) {
                        Log.d(TAG, "granted: $granted, isAll: $isAll")
                        // Only a full grant starts the step service. A partial grant or a denial
                        // is only logged.
                        if (isAll) {
                            walkFragment.ensureStepService()
                        }
                    }

                    override fun noPermission(denied: List<String>, never: Boolean) {
                        Log.d(TAG, "denied: $denied, never: $never")
                    }
                })
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when a show or hide transaction changes this fragment's hidden state, not when
        // it is first displayed.
        if (!hidden) {
            requestActivityRecognition()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val todayString = DateUtils.getTodayString()
        val mmkv = MMKV.defaultMMKV()
        // The key includes today's date string, so the flag starts unset each day. A tap on the
        // sports tab one day leaves the next day's key unset, and the hint shows again.
        val tipsShowed = mmkv.getBoolean("sport_tips_showed-$todayString", false)
        if (!tipsShowed) {
            viewDataBinding.tvSportTips.visibility = View.VISIBLE
        } else {
            viewDataBinding.tvSportTips.visibility = View.INVISIBLE
        }

        BarUtils.addMarginTopEqualStatusBarHeight(viewDataBinding.rootLayout)

        // After recreation, the child fragment manager restores existing children, so they are
        // looked up first. Creating new ones each time would stack duplicate pages in
        // home_container.
        walkFragment = childFragmentManager.fragments.filterIsInstance<WalkFragment>().firstOrNull() ?: WalkFragment()
        sportsFragment = childFragmentManager.fragments.filterIsInstance<SportsFragment>().firstOrNull() ?: SportsFragment()

        val transaction = childFragmentManager.beginTransaction()
        if (!walkFragment.isAdded) transaction.add(R.id.home_container, walkFragment)
        if (!sportsFragment.isAdded) transaction.add(R.id.home_container, sportsFragment)
        // Always starts on the walk page, even if the sports page was showing before recreation.
        transaction.show(walkFragment)
        transaction.hide(sportsFragment)
        transaction.commitAllowingStateLoss()

        viewDataBinding.tabWalk.setOnClickListener { v ->
            viewDataBinding.tabWalk.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_default_color))
            viewDataBinding.tabSport.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_88))
            viewDataBinding.tabWalkIndicator.visibility = View.VISIBLE
            viewDataBinding.tabSportIndicator.visibility = View.INVISIBLE

            val transaction = childFragmentManager.beginTransaction()
            transaction.hide(sportsFragment)
            transaction.show(walkFragment)
            transaction.commitAllowingStateLoss()
        }

        viewDataBinding.tabSport.setOnClickListener { v ->
            MMKV.defaultMMKV().encode("sport_tips_showed-${DateUtils.getTodayString()}", true)
            viewDataBinding.tvSportTips.visibility = View.INVISIBLE
            viewDataBinding.tabSport.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_default_color))
            viewDataBinding.tabWalk.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_88))

            viewDataBinding.tabWalkIndicator.visibility = View.INVISIBLE
            viewDataBinding.tabSportIndicator.visibility = View.VISIBLE

            val transaction = childFragmentManager.beginTransaction()
            transaction.hide(walkFragment)
            transaction.show(sportsFragment)
            transaction.commitAllowingStateLoss()
        }

    }

    override fun onEmptyResult() {

    }


}
