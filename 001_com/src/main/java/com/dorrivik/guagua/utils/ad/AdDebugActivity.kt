package com.dorrivik.guagua.utils.ad

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import adsdk.event.AdEvent
import com.dorrivik.haha.R
import f.c.a.a.b0
import i.b.a.c_2

class AdDebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_debug)
    }

    override fun onResume() {
        super.onResume()
        b0.s("视频被神隐啦~~")
        // The delayed task runs one second after every resume, then finishes this screen.
        Handler(Looper.getMainLooper()).postDelayed({
            c_2.c().l(AdEvent())
            finish()
        }, 1000)
    }
}
