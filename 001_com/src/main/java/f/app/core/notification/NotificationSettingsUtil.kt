/*
 * Starts the system settings screen for this app's notifications. A context that is not an
 * activity gets FLAG_ACTIVITY_NEW_TASK, which starting an activity from outside one requires.
 */
package f.app.core.notification

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system notification settings of this app.
 */
object NotificationSettingsUtil {
    @JvmStatic
    fun open(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
