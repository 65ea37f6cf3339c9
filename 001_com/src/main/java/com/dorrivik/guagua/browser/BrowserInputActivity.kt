/*
 * Sets up the address input screen. The back image closes it, and the search image starts
 * BaseBrowserActivity with the typed text under the "url" extra.
 */
package com.dorrivik.guagua.browser

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dorrivik.guagua.databinding.ActivityBrowserInputBinding
import com.dorrivik.guagua.utils.browser.BaseBrowserActivity
import com.dorrivik.haha.R

/**
 * The browser's input screen: the typed address opens in BaseBrowserActivity.
 */
class BrowserInputActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityBrowserInputBinding = DataBindingUtil.setContentView(this, R.layout.activity_browser_input)
        binding.backImage.setOnClickListener { finish() }
        binding.searchImage.setOnClickListener {
            // Surrounding whitespace is trimmed first, so a field with only spaces counts as empty
            // and the tap starts nothing. After a start this screen stays open underneath the
            // browser.
            val url = binding.inputText.text.toString().trim()
            if (!TextUtils.isEmpty(url)) {
                startActivity(Intent(this, BaseBrowserActivity::class.java).putExtra("url", url))
            }
        }
    }
}
