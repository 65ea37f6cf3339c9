package com.dorrivik.guagua.utils.browser

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dorrivik.guagua.databinding.ActivityBrowserBinding
import com.dorrivik.haha.R
import f.p.a.t.webview.IntentUtils
import f.p.a.t.webview.UrlOpener

class BaseBrowserActivity : AppCompatActivity() {
    private var fragment: BaseBrowserFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A scheme://com.dorrivik.haha link (the manifest's filter) is routed to its screen.
        if (IntentUtils.isSchemeUrl(intent.dataString)) {
            UrlOpener.handleIntent(this, intent)
            finish()
            return
        }
        val binding: ActivityBrowserBinding = DataBindingUtil.setContentView(this, R.layout.activity_browser)
        binding.frameLayout.id = View.generateViewId()
        fragment = BaseBrowserFragment.newInstance(intent.getStringExtra("url"))
        supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, fragment!!).commit()
    }

    override fun onBackPressed() {
        val f = fragment
        if (f != null && f.isAdded && f.canGoBack()) f.goBack() else super.onBackPressed()
    }
}
