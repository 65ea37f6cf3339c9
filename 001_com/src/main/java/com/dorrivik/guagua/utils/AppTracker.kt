/*
 * Tracks whether the app is in the foreground by counting started activities, using lifecycle
 * callbacks that init registers on the Application. A start while the state is null or BACKGROUND
 * switches it to FOREGROUND and calls each listener's onStart. The last stop, while the process is
 * not at foreground importance, switches it to BACKGROUND, calls onStop and sets a flag. The next
 * resumed activity clears that flag and asks SplashAdPresenter to show a splash, and every resume
 * records that activity as the top one. Each created activity also gets FLAG_SECURE.
 */
package com.dorrivik.guagua.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import app.util2.LifecycleCallback
import com.dorrivik.guagua.basic.ad.SplashAdPresenter
import java.lang.ref.WeakReference

object AppTracker {

    enum class AppState {
        FOREGROUND,
        BACKGROUND
    }
    /**
     * The total number of "started" activities. Assuming all activities
     * are started and stopped pairwise, this count will be zero when the
     * app is not visible, and non-zero when the app is visible to the
     * user, regardless of whether the device is awake or locked.
     */
    private var startedCount = 0

    /**
     * Weak so the tracker does not keep a finished activity alive; it is replaced on every resume.
     */
    private var topActivityRef: WeakReference<Activity>? = null

    /**
     * Set only on a foreground-to-background switch and cleared by the next resume, so the splash
     * check runs once per return.
     */
    private var wasBackgrounded = false
    /**
     * Null until the first start, which is treated like BACKGROUND so the first start fires
     * onStart.
     */
    private var appState: AppState? = null
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    private val appLifeListeners: MutableList<LifecycleCallback> = mutableListOf()

    @JvmStatic
    fun getTopActivity(): Activity? {
        return topActivityRef?.get()
    }

    @JvmStatic
    fun init(context: Context) {
        initLifecycleCallbacks()
        WeakReference(context)
        val application = context as? Application
        // Only an Application context registers the callbacks; with any other Context nothing is
        // tracked.
        application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun addAppLifeListener(appLifeListener: LifecycleCallback) {
        appLifeListeners.add(appLifeListener)
    }

    private fun initLifecycleCallbacks() {
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

            override fun onActivityResumed(activity: Activity) {
                if (wasBackgrounded) {
                    wasBackgrounded = false
                    SplashAdPresenter.showSplashIfDue(activity)
                }

                // 保存最外层的 Activity
                topActivityRef?.clear()
                topActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStarted(activity: Activity) {
                startedCount += 1
                if (appState == AppState.BACKGROUND || appState == null) {
                    appState = AppState.FOREGROUND
                    appLifeListeners.forEach { it.onStart() }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                startedCount -= 1
                // Invoke when the last activity stops, unless the process is still in the foreground.
                if (getProcessImportance(activity) == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return
                }
                // Using <= 0 tolerates stops without a matching start, and the FOREGROUND check
                // keeps onStop from firing twice.
                if (startedCount <= 0 && appState == AppState.FOREGROUND) {
                    wasBackgrounded = true
                    appState = AppState.BACKGROUND
                    appLifeListeners.forEach { it.onStop() }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Set the FLAG_SECURE flag.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        }
    }

    /**
     * Returns 0 when the service or the process list is unavailable or no process name matches the
     * package; 0 never equals IMPORTANCE_FOREGROUND, so the stop handler then goes on to its count
     * check.
     */
    private fun getProcessImportance(context: Context): Int {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return 0
        val processes = am.runningAppProcesses ?: return 0
        val packageName = context.applicationContext.packageName
        return processes.firstOrNull { TextUtils.equals(packageName, it.processName) }?.importance
            ?: 0
    }
}
