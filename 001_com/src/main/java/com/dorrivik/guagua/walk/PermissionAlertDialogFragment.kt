/*
 * Shows a dialog that cannot be cancelled and has one button. The button asks for the app's
 * runtime permissions through XXPermissions, and the outcome is reported through optional
 * callbacks. Callers build the dialog with newInstance, which stores a context and two Runnables
 * on the instance, then call showFromContext or show to add it in a fragment transaction. Both
 * result handlers check PermissionUtil.hasRuntimePermissions again instead of relying only on the
 * library's flags. So onGranted runs only when that check passes, and onDenied runs only when it
 * fails.
 */
package com.dorrivik.guagua.walk

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.system.util.PermissionUtil
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.dorrivik.guagua.basic.dialog.BaseDialogFragment
import com.dorrivik.haha.R
import com.blankj.utilcode.util.ToastUtils

class PermissionAlertDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(context: Context, onGranted: Runnable? = null, onDenied: Runnable? = null): PermissionAlertDialogFragment {
            val fragment = PermissionAlertDialogFragment()
            // The values are assigned to fields rather than put in an arguments Bundle, so they
            // exist only on this instance.
            fragment.context = context
            fragment.onGranted = onGranted
            fragment.onDenied = onDenied
            return fragment
        }
    }

    private var context: Context? = null
    private var onGranted: Runnable? = null
    private var onDenied: Runnable? = null

    /**
     * Does nothing when the stored context is null or is not a FragmentActivity.
     */
    fun showFromContext() {
        if (context is FragmentActivity) show(context as FragmentActivity)
    }

    fun show(activity: FragmentActivity) {
        val ft = activity.supportFragmentManager.beginTransaction()
        // The class's simple name is the fragment tag, and commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state.
        ft.add(this, PermissionAlertDialogFragment::class.java.simpleName)
        ft.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_theme)
        // Back presses and outside taps do not dismiss the dialog, so the button is the only way
        // to close it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_permission_alert, container, true)
        val doneBtn: Button = rootView.findViewById(R.id.permission_authenticate)
        // The permission request is started and the dialog is dismissed at once, without waiting,
        // so the result callbacks can run after the dialog is gone.
        doneBtn.setOnClickListener { view ->
            XXPermissions.with(activity)
                .permission(PermissionUtil.getRuntimePermissions())
                .request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                        Log.d("PermissionAlert", "granted: $granted, isAll: $isAll")
                        if (PermissionUtil.hasRuntimePermissions()) onGranted?.run()
                    }

                    override fun noPermission(denied: MutableList<String>, never: Boolean) {
                        Log.d("PermissionAlert", "denied: $denied, never: $never")
                        if (!PermissionUtil.hasRuntimePermissions()) {
                            onDenied?.run()
                            // The toast appears only when the library reports that the denial is
                            // permanent and a context was stored.
                            if (never && context != null) {
                                ToastUtils.showShort("需要存储权限进行登录，请前往设置系统选项允许该项权限")
                            }
                        }
                    }
                })

            dismissAllowingStateLoss()
        }
        return rootView
    }

}
