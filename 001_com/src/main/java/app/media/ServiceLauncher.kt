/*
 * Starts the persistent notification service with optional extras, choosing between a foreground
 * start and a plain start by Android version, and skipping the start entirely when the app's
 * isMineTabAvailable() check fails.
 */
package app.media

import android.content.Intent
import android.os.Build
import android.os.Bundle

import app.util.AppContext

import com.dorrivik.guagua.AppApplication
import com.dorrivik.guagua.push.PermanentNotificationService

@Suppress("UNUSED_PARAMETER")
object ServiceLauncher {

    @JvmStatic
    fun reserved(foreground: Boolean) = Unit

    @JvmStatic
    fun isForegroundServiceSupported(): Boolean =
        Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1

    @JvmStatic
    fun startService2() {
        val bundle = Bundle()
        startServiceWithExtras(bundle)
    }

    @JvmStatic
    fun startServiceWithExtras(extras: Bundle) {
        if (!AppApplication.getInstance().isMineTabAvailable()) return

        val context = AppContext.getContext()
        val serviceIntent = Intent(context, PermanentNotificationService::class.java)
        serviceIntent.putExtras(extras)
        // API 26 and 27 make isForegroundServiceSupported false, so those versions and anything
        // below 28 use startService; for example SDK 27 uses startService and SDK 30 uses
        // startForegroundService.
        if (isForegroundServiceSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }
}
