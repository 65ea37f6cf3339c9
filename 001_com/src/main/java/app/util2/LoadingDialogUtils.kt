package app.util2

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

/**
 * 全局加载框: one modal dialog at a time; dismiss is safe when none is shown.
 */
object LoadingDialogUtils {
    private var dialog: Dialog? = null

    @JvmStatic
    fun showLoading(context: Context?) {
        if (context !is Activity || context.isFinishing) return
        dismissLoading()
        dialog = ProgressDialog(context).apply {
            setMessage("加载中...")
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun dismissLoading() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
