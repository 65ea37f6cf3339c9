/*
 * Exposes Browser, CheckInstall, InstallAPP and OpenAPP to page JavaScript, and reports download
 * events back by loading javascript: URLs into the WebView. CheckInstall records pendingPackName,
 * and InstallAPP starts a DownFileService download under that name. The progress and failure
 * callbacks reach the page only for that name, so a page should check a package before installing
 * it. The WebView and context are held weakly, and release drops both and unregisters the download
 * listener.
 */
package app.web.bridge

import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebView
import com.xianwan.sdklibrary.service.DownFileService
import f.o.a.a_2
import java.io.File
import java.lang.ref.WeakReference

class WebAppBridge(webView: WebView?, context: Context?) : DownFileService.onDownloadListener {

    /**
     * Both references become null after release, and most methods dereference contextRef with !!,
     * so release must come after the last bridge call.
     */
    private var webViewRef: WeakReference<WebView?>? = WeakReference<WebView?>(webView)
    private var contextRef: WeakReference<Context?>? = WeakReference<Context?>(context)
    var pendingPackName: String? = null

    init {
        // The listener field holds a single object, so a bridge created later replaces this one as
        // the receiver of download events.
        DownFileService.listener = this
    }

    @JavascriptInterface
    fun Browser(url: String?) {
        if (contextRef!!.get() == null) return
        com.xianwan.sdklibrary.utils.AppUtils.jumpToBrowser(contextRef!!.get(), url)
    }

    /**
     * JS调用，检查应用是否已安装，结果通过CheckInstall_Return回传页面
     */
    @JavascriptInterface
    fun CheckInstall(packName: String?) {
        pendingPackName = packName
        // The install check and loadUrl are posted to the UI thread rather than run on the thread
        // that JavaScript calls in on.
        com.xianwan.sdklibrary.utils.AppUtils.runInUiThread(object : Runnable {
            override fun run() {
                val context = contextRef?.get() ?: return
                val isApkInstalled = com.xianwan.sdklibrary.utils.AppUtils.isApkInstalled(
                    context, packName
                )
                // An installed package produces javascript:CheckInstall_Return(1); otherwise the
                // page gets CheckInstall_Return(0).
                webViewRef?.get()?.loadUrl(
                    "javascript:CheckInstall_Return(" +
                            (if (isApkInstalled) "1)" else "0)")
                )
            }
        })
    }

    /**
     * JS调用，url为下载包路径
     */
    @JavascriptInterface
    fun InstallAPP(url: String?) {
        if (contextRef!!.get() == null) return
        if (TextUtils.isEmpty(url)) {
            com.xianwan.sdklibrary.utils.ToastUtil.showToast(
                contextRef!!.get(),
                "下载地址出错"
            )
            return
        }
        // Missing storage permissions stop the download only when verCodeInMQ() returns true; the
        // page must then call InstallAPP again after the user grants them.
        if (com.xianwan.sdklibrary.utils.AppUtils.verCodeInMQ()) {
            if (com.xianwan.sdklibrary.utils.AppUtils.lacksPermissions(
                    contextRef!!.get(),
                    *com.xianwan.sdklibrary.constants.Constants.STORAGE_PERMISSIONS
                )
            ) {
                showPermissionDialog()
                return
            }
        }
        // pendingPackName comes from the latest CheckInstall call, not from url, and it is the
        // name later matched in onFailed and progress.
        DownFileService.startActionFoo(contextRef!!.get(), pendingPackName, url)
    }

    @JavascriptInterface
    fun OpenAPP(packageName: String?) {
        if (contextRef!!.get() == null) return
        com.xianwan.sdklibrary.utils.AppUtils.startAppByPackageName(contextRef!!.get(), packageName)
    }

    fun release() {
        if (webViewRef != null) {
            webViewRef!!.clear()
            webViewRef = null
        }
        if (contextRef != null) {
            contextRef!!.clear()
            contextRef = null
        }
        DownFileService.listener = null
    }

    override fun completed(task: a_2) {
        // Completion reports 100 using the task tag and does not check pendingPackName. installAPK
        // then runs on the callback thread, possibly before this posted update.
        com.xianwan.sdklibrary.utils.AppUtils.runInUiThread(object : Runnable {
            override fun run() {
                webViewRef?.get()?.loadUrl(
                    "javascript:setProgress('" + task.getTag().toString() + "',100)"
                )
            }
        })
        val filename = task.y()
        val path = task.getPath()
        if (contextRef!!.get() == null) return
        com.xianwan.sdklibrary.utils.AppUtils.installAPK(
            contextRef!!.get(),
            File(path, filename)
        )
    }

    fun showPermissionDialog() {
        if (contextRef!!.get() == null) return
        val builder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(contextRef!!.get())
        builder.setMessage("你还未获取存储权限哦，现在去获取？")
        builder.setPositiveButton("确定", object : android.content.DialogInterface.OnClickListener {
            override fun onClick(di: android.content.DialogInterface?, i: Int) {
                // The confirm button opens the permission settings; the cancel button only closes
                // the dialog.
                com.xianwan.sdklibrary.utils.AppUtils.jumpPermissionSetting(contextRef!!.get())
            }
        })
        builder.setNegativeButton("取消", null)
        builder.show()
    }

    override fun onFailed(packName: String, e: Throwable) {
        com.xianwan.sdklibrary.utils.LogUtil.d("AndroidInterface", "onFailed: ->" + e.message)
        // A failure for another package is only logged; a matching one sets the page progress to
        // -1 and shows a toast.
        if (TextUtils.equals(pendingPackName, packName)) {
            com.xianwan.sdklibrary.utils.AppUtils.runInUiThread(object : Runnable {
                override fun run() {
                    webViewRef?.get()?.loadUrl("javascript:setProgress('$packName',-1)")
                }
            })
            if (contextRef!!.get() == null) return
            com.xianwan.sdklibrary.utils.ToastUtil.showToast(
                contextRef!!.get(),
                "下载失败"
            )
        }
    }

    override fun progress(packName: String, progress: Int) {
        com.xianwan.sdklibrary.utils.LogUtil.d(
            "AndroidInterface",
            "progress: ->" + progress + "packName->" + packName
        )
        if (TextUtils.equals(pendingPackName, packName)) {
            // Only values from 1 to 100 reach the page: 45 becomes setProgress('pkg',45), while 0
            // or -1 is dropped.
            if (progress > 0 && progress <= 100) {
                com.xianwan.sdklibrary.utils.AppUtils.runInUiThread(object : Runnable {
                    override fun run() {
                        webViewRef?.get()?.loadUrl(
                            "javascript:setProgress('$packName',$progress)"
                        )
                    }
                })
            }
        }
    }
}
