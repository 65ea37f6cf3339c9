/*
 * A WebView from the smtt SDK, set up in its constructor with JavaScript, DOM storage, database
 * storage, script-opened windows and wide-viewport overview layout enabled.
 */
package com.dorrivik.guagua.utils.browser

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

class X5WebView(context: Context?, attrs: AttributeSet?) : WebView(context, attrs) {
    init {
        settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
    }
}
