/*
 * Shows a toast on each resume, then one second later posts an AdEvent to the default EventBus and
 * closes itself.
 */
package com.dorrivik.guagua.utils.ad

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import adsdk.event.AdEvent
import com.dorrivik.haha.R
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class AdDebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_debug)
    }

    override fun onResume() {
        super.onResume()
        ToastUtils.showShort("视频被神隐啦~~")
        // Every resume schedules its own delayed post, so resuming twice within the second posts
        // the event twice.
        Handler(Looper.getMainLooper()).postDelayed({
            EventBus.getDefault().post(AdEvent())
            finish()
        }, 1000)
    }
}
