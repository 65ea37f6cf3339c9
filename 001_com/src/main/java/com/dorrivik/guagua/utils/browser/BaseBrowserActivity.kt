/*
 * Shows a web page in a BaseBrowserFragment built from the "url" extra, unless the intent data is
 * a scheme link, which is passed to UrlOpener before the activity finishes at once. The container
 * id is kept in the saved state, so a recreated activity finds its restored fragment instead of
 * adding another. Back presses first go back inside the fragment when it can.
 */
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
    private var containerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A scheme://com.dorrivik.haha link (the manifest's filter) is routed to its screen.
        if (IntentUtils.isSchemeUrl(intent.dataString)) {
            UrlOpener.handleIntent(this, intent)
            finish()
            return
        }
        val binding: ActivityBrowserBinding = DataBindingUtil.setContentView(this, R.layout.activity_browser)
        // Reusing the saved id keeps the restored fragment's container; a new id would leave that
        // fragment with no view, and the lookup below would miss it.
        binding.frameLayout.id = savedInstanceState?.getInt(KEY_CONTAINER_ID, 0)?.takeIf { it != 0 } ?: View.generateViewId()
        containerId = binding.frameLayout.id
        fragment = supportFragmentManager.findFragmentById(containerId) as? BaseBrowserFragment
        if (fragment != null) return
        fragment = BaseBrowserFragment.newInstance(intent.getStringExtra("url"))
        supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, fragment!!).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (containerId != 0) outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "browser_container_id"
    }

    override fun onBackPressed() {
        val f = fragment
        if (f != null && f.isAdded && f.canGoBack()) f.goBack() else super.onBackPressed()
    }
}
