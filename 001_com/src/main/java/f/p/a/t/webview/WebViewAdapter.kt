/*
 * Adapts a Tencent X5 WebView to Bugly's CrashReport.WebViewInterface, so crash reporting can work
 * with the page through it; each override forwards to the wrapped view.
 */
package f.p.a.t.webview

import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface
import com.tencent.smtt.sdk.WebView

class WebViewAdapter : CrashReport.WebViewInterface {
    @JvmField
    val mWebView // com.tencent.smtt.sdk.WebView
            : WebView?

    constructor(webView: WebView?) {
        mWebView = webView
    }

    override fun addJavascriptInterface(
        `object`: H5JavaScriptInterface,
        name: String
    ) {
        mWebView?.addJavascriptInterface(`object`, name)
    }

    override fun getContentDescription(): CharSequence? {
        // A null view yields null here and in getUrl, and makes the other methods do nothing.
        return if (mWebView != null) mWebView.getContentDescription() else null
    }

    override fun getUrl(): String? {
        return mWebView?.getUrl()
    }

    override fun loadUrl(url: String) {
        mWebView?.loadUrl(url)
    }

    override fun setJavaScriptEnabled(flag: Boolean) {
        // Settings are reached with ?. too, so null settings skip the call.
        if (mWebView != null) mWebView.getSettings()?.setJavaScriptEnabled(flag)
    }
}
