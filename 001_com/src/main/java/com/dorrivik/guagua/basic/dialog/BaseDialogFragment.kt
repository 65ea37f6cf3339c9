/*
 * A DialogFragment base class that, whenever its dialog is cancelled or dismissed, uses reflection
 * to empty the obj of the Dialog's stored dismiss and cancel Messages. It also clears a view cache
 * when its view is destroyed, and subclasses may override that clearing.
 */
package com.dorrivik.guagua.basic.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Message
import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment() {
    private var viewCache: HashMap<*, *>? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        clearDismissMessages()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clearDismissMessages()
    }

    /**
     * clear dismiss message
     */
    fun clearDismissMessages() {
        // Returns early when the fragment has no dialog.
        val dialog = dialog
        if (dialog == null) {
            return
        }

        // getDeclaredField throws if these private Dialog fields are absent on the running
        // platform, and nothing here catches that.
        val mDismiss = Dialog::class.java.getDeclaredField("mDismissMessage")
        val mCancel = Dialog::class.java.getDeclaredField("mCancelMessage")
        mDismiss.isAccessible = true
        mCancel.isAccessible = true
        // Either field may hold null, hence the safe calls.
        val dismissMsg = mDismiss[dialog] as Message?
        val cancelMsg = mCancel[dialog] as Message?

        dismissMsg?.obj = null
        cancelMsg?.obj = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    open fun clearCachedViews() {
        if (viewCache != null) {
            viewCache?.clear()
        }
    }
}
