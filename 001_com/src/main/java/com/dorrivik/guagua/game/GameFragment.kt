/*
 * Hosts an X5 web view that shows the link built by XWADPage for the current user, device id and
 * OAID. onCreateView keeps the layout's container, and onViewCreated builds the web view,
 * registers with EventBus and loads the link at once when AppUtil.isStatusZero() is true. A sticky
 * InitEvent also loads the link, even if it was posted before registration. File chooser requests
 * from the page open an image chooser with request code 102, and onActivityResult hands the picked
 * URIs back to whichever pending callback exists. onDestroyView destroys the web view, and
 * onDestroy unregisters from EventBus and releases the bridge.
 */
package com.dorrivik.guagua.game

import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dorrivik.guagua.AppApplication
import com.dorrivik.guagua.utils.browser.X5WebView
import com.dorrivik.haha.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.xianwan.sdklibrary.helper.XWADPage
import com.xianwan.sdklibrary.helper.XWADPageConfig
import com.xianwan.sdklibrary.utils.AppUtils
import com.xianwan.sdklibrary.utils.LogUtil
import app.util3.Logger as LogUtils
import common.util.StatusBarUtils
import f.p.a.t.webview.SchemeWebViewClient
import f.p.a.t.webview.WebViewAdapter
import app.event.InitEvent
import app.util2.AppUtil
import app.web.bridge.WebAppBridge
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameFragment : Fragment() {
    /**
     * Set only in initWebView, so canGoBack, goBack and onResume throw
     * UninitializedPropertyAccessException if they run before onViewCreated.
     */
    private lateinit var webView: WebView
    private var jsBridge: WebAppBridge? = null
    private var container: ViewGroup? = null

    /**
     * Pending single-URI callback from openFileChooser, held until the chooser result arrives in
     * onActivityResult.
     */
    private var uploadCallback: ValueCallback<Uri>? = null
    /**
     * Pending multi-URI callback from onShowFileChooser, answered in onActivityResultAboveL.
     */
    private var uploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Updated by onHiddenChanged and read only by the log line in onResume.
     */
    private var visible = false

    fun canGoBack(): Boolean = webView.canGoBack()

    fun goBack() = webView.goBack()

    fun initWebView() {
        container?.let {
            StatusBarUtils.detachFromParent(it)
        }
        WebView.setWebContentsDebuggingEnabled(false)
        // A new instance is created on each call and is only attached to the page if container was
        // found in onCreateView.
        webView = X5WebView(context, null)
        container?.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        jsBridge = WebAppBridge(webView, context)
        // The page's scripts reach the bridge under the name android.
        webView.addJavascriptInterface(jsBridge!!, "android")
        webView.isHorizontalScrollBarEnabled = false
        webView.webViewClient = SchemeWebViewClient(activity)
        webView.webChromeClient = ChromeClient()
        webView.settings?.apply {
            // A fixed zoom of 100 keeps page text from following the system font size setting.
            textZoom = 100
        }
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            LogUtil.d(
                "game", "LOG level->%s  " + consoleMessage.messageLevel() +
                        "lineNumber-> %s  " + consoleMessage.lineNumber() +
                        "/n sourceID->%s " + consoleMessage.sourceId() +
                        " message -> %s" + consoleMessage.message()
            )
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Called again on every progress update, so the Bugly JavaScript monitor is attached
            // to the current view.
            CrashReport.setJavascriptMonitor(WebViewAdapter(view), true)
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            valueCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true tells the web view the app will answer this callback later, which
            // happens in onActivityResultAboveL.
            uploadCallbackAboveL = valueCallback
            // The same request code 102 is the only one onActivityResult accepts.
            AppUtils.openImageChooserActivity(activity, 102)
            return true
        }

        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>?,
            acceptType: String?,
            capture: String?
        ) {
            super.openFileChooser(uploadMsg, acceptType, capture)
            uploadCallback = uploadMsg
            AppUtils.openImageChooserActivity(activity, 102)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results for other request codes are left to super.
        if (requestCode != 102) return

        // Nothing is pending, so there is no callback to answer.
        if (null == uploadCallback && null == uploadCallbackAboveL) return

        var result: Uri? = null
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.data
        }

        // If both callbacks are pending, the multi-URI one wins and the single-URI one keeps
        // waiting.
        if (uploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent)
        } else {
            uploadCallback?.let {
                it.onReceiveValue(result)
                // Cleared so the callback is answered only once.
                uploadCallback = null
            }
        }
    }

    @TargetApi(21)
    fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != 102 || uploadCallbackAboveL == null) {
            return
        }
        // A cancelled pick or a missing intent delivers this empty array.
        var results: Array<Uri> = emptyArray()
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val dataString: String? = intent.dataString
            val clipData: ClipData? = intent.clipData
            // A multi-select result fills one URI per clip item. For example, three picked images
            // with no data URI give three results.
            clipData?.let {
                results = Array(it.itemCount) { i ->
                    val item: ClipData.Item = it.getItemAt(i)
                    item.uri
                }
            }

            // A data URI, when present, replaces any clip list with a single result.
            dataString?.let {
                results = arrayOf(Uri.parse(it))
            }
        }

        uploadCallbackAboveL?.apply {
            onReceiveValue(results)
        }
        // Cleared after answering so a later result cannot reach a stale callback.
        uploadCallbackAboveL = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_base_browser, container, false)
        // If the layout has no web_container, container stays null and the web view is never added
        // to the screen.
        this.container = rootView?.findViewById(R.id.web_container)
        return rootView
    }

    override fun onDestroyView() {
        // Detaching before destroy keeps the destroyed view out of the hierarchy.
        container?.removeView(webView)
        webView.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        jsBridge?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(eventBean: InitEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, and it uses the same link-building
        // steps as onViewCreated.
        val uuid: String? = AppUtils.getDeviceId(context)
        val url = XWADPage.getADLink(
            XWADPageConfig.Builder(AppUtil.getUserId())
                .msaOAID(AppApplication.getOaid()).build(), uuid
        )
        LogUtil.d("game", "initData: url->$url")
        webView.loadUrl(url)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.info("game", "webview onHiddenChanged: $hidden")
        visible = !hidden
    }

    override fun onResume() {
        super.onResume()
        LogUtils.info("game", "webview onResume: $visible")
        webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
        // The check stops a recreated view from registering twice, since unregistering only
        // happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The link is loaded straight away only in this state. Otherwise the page stays blank
        // until an InitEvent arrives.
        if (AppUtil.isStatusZero()) {
            val uuid: String? = AppUtils.getDeviceId(context)
            val url = XWADPage.getADLink(
                XWADPageConfig.Builder(AppUtil.getUserId()).msaOAID(AppApplication.getOaid())
                    .build(), uuid
            )
            LogUtil.d("game", "initData: url->$url")
            webView.loadUrl(url)
        }
    }
}
