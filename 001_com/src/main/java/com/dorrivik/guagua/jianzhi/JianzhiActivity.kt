/*
 * Shows a signed third-party page in an X5 web view. onCreate sets the layout, registers with
 * EventBus, builds the web view, and loads the URL only when AppUtil.isStatusZero() is true; each
 * InitEvent reloads it with a fresh signature. FileChooserClient keeps the page's file-pick
 * callback and starts a chooser with request code 1, and onActivityResult turns the pick into a
 * file URI, answers the callback and clears it. Long-pressing an image offers to download it.
 */
package com.dorrivik.guagua.jianzhi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.event.InitEvent
import app.guagua.main.media.MediaUtility
import app.media.BitmapSaver
import app.util2.AppUtil
import f.p.a.t.webview.SchemeWebViewClient
import com.dorrivik.guagua.AppApplication
import com.dorrivik.guagua.R.id
import com.dorrivik.guagua.utils.browser.X5WebView
import com.dorrivik.haha.R
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.xianwan.sdklibrary.utils.AppUtils
import com.xianwan.sdklibrary.utils.MD5Utils
import com.blankj.utilcode.util.BarUtils
import com.kongzue.dialog.v3.MessageDialog
import java.io.File
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.Instant

class JianzhiActivity : AppCompatActivity() {

    var container: ViewGroup? = null

    lateinit var webView: WebView
    /**
     * Created with the activity so onActivityResult can reach the pending upload callbacks it
     * holds.
     */
    val chromeClient = FileChooserClient()

    class JsBridge() {

    }


    /**
     * Builds the page URL: the five parameters are joined in key order, the key is appended only
     * for hashing, and the MD5 of that string becomes sign.
     */
    private fun buildWebUrl(): String {
        val uid = AppUtil.getUserId()

        // Android 10 and later use the OAID from AppApplication instead of the device ID from
        // AppUtils.
        val devCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            AppApplication.oaid
        else
            AppUtils.getDeviceId(this)

        // Unix time in whole seconds, so 5999 ms gives "5". Because each call gets a new value,
        // each URL gets a new sign.
        val ts = (Instant().millis / 1000).toString()
        val params = mutableMapOf<String, String>(
                "uid" to uid,
                "dev_code" to devCode,
                "dev_type" to "1",
                "seed" to "75",
                "time" to ts
        )

        // Sorted keys give dev_code, dev_type, seed, time, uid, so the query reads
        // dev_code=…&dev_type=1&seed=75&time=…&uid=…; the hash depends on this exact order and
        // spelling.
        val str = params.keys.sorted().map { k ->
            "$k=${params[k]}"
        }

        // 参数按键名排序拼接并附加密钥，再做 MD5 签名
        val query = str.joinToString(separator = "&")
        val str2 = query +
                "&key=YOUR_SIGN_KEY"
        val md5 = MD5Utils.md5(str2)


        // The URL carries the query and sign but never the key. Everything after # is the
        // fragment, which browsers keep in the page rather than sending in the HTTP request.
        return "https://web.example/index.html#/thirdparty?${query}&sign=${md5}"
    }

    private fun initWebView() {
        container?.let {
            BarUtils.addMarginTopEqualStatusBarHeight(it)
        }
        WebView.setWebContentsDebuggingEnabled(false)

        webView = X5WebView(this, null)
        // If container is null, the web view is created but never attached to the layout.
        container?.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        //暴露对象
        webView.addJavascriptInterface(JsBridge(), "android")

        //关闭横向滚动条
        webView.isHorizontalScrollBarEnabled = false

        webView.webViewClient = SchemeWebViewClient(this)

        webView.webChromeClient = chromeClient
        webView.settings?.apply {
            setTextZoom(100)
        }
        webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val hr = webView.hitTestResult
                // 类型 5 为图片
                if (hr != null && hr.type == 5) {
                    showSaveImageDialog(hr.extra)
                }

                // Returning false leaves the long press unconsumed, so the web view's own handling
                // still runs.
                return false
            }
        })

        // Tapping anywhere on the title bar closes the activity.
        findViewById<View>(R.id.title_bar).setOnClickListener {
            finish()
        }
    }

    /**
     * Asks before saving. On confirm, data, which is the hit-test extra and for image hits the
     * image URL, goes to BitmapSaver.downloadBitmap on a new thread, keeping the download off the
     * main thread.
     */
    private fun showSaveImageDialog(data: String) {
        try {
            MessageDialog.show(this, "提示", "保存这张图片？", "确定", "取消")
                    .setOnOkButtonClickListener { dialog, v ->
                        thread {
                            BitmapSaver.downloadBitmap(data)
                        }
                        false
                    }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Inner so it can call the activity's startActivityForResult. Both chooser hooks store their
     * callback here until onActivityResult answers it, use request code 1 and accept any type.
     */
    inner class FileChooserClient : WebChromeClient() {
        var uploadCallback: ValueCallback<Uri>? = null
        override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
            uploadCallback = uploadMsg
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1)
        }

        var uploadCallbackArray: ValueCallback<Array<Uri>>? = null
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            uploadCallbackArray = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1)
            // Returning true tells the web view the chooser is handled, so filePathCallback must
            // later receive a value, even null.
            return true
        }
    }


    /**
     * For request code 1, answers whichever callback is pending: a file URI from
     * MediaUtility.getPath when a pick succeeded, or null otherwise. For example, pressing back in
     * the chooser gives RESULT_CANCELED and the page receives null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (null != chromeClient.uploadCallback) {
                val result = if (intent == null || resultCode != Activity.RESULT_OK || data == null) null else data.data
                if (result != null) {
                    val path = MediaUtility.getPath(applicationContext, result)
                    val uri = Uri.fromFile(File(path))
                    chromeClient.uploadCallback?.onReceiveValue(uri)
                } else {
                    chromeClient.uploadCallback?.onReceiveValue(null)
                }
            }
            if (null != chromeClient.uploadCallbackArray) {
                val result = if (intent == null || resultCode != Activity.RESULT_OK || data == null) null else data.data
                if (result != null) {
                    val path = MediaUtility.getPath(applicationContext, result)
                    val uri = Uri.fromFile(File(path))
                    chromeClient.uploadCallbackArray?.onReceiveValue(arrayOf(uri))
                } else {
                    chromeClient.uploadCallbackArray?.onReceiveValue(null)
                }
            }
            // Cleared after every result so a later result cannot answer an old request a second
            // time.
            chromeClient.uploadCallback = null
            chromeClient.uploadCallbackArray = null
        }
    }

    override fun onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is none.
        if (webView.canGoBack())
            webView.goBack()
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_jianzhi)

        container = findViewById<FrameLayout>(id.web_container)

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        initWebView()

        if (AppUtil.isStatusZero()) {
            val url = buildWebUrl()
            webView.loadUrl(url)
        }
    }

    /**
     * Runs on the main thread, where web view calls belong. It reloads with a new timestamp and
     * sign and does not repeat the isStatusZero check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: InitEvent) {
        webView.loadUrl(buildWebUrl())
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroy() {
        // Unregisters to match the registration in onCreate, so EventBus no longer holds this
        // activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
