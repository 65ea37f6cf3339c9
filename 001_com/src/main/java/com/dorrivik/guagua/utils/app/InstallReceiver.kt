/*
 * Passes the data string of an ACTION_PACKAGE_ADDED broadcast to a StringCallback and ignores
 * other actions; after clearListener, later broadcasts return early.
 */
package com.dorrivik.guagua.utils.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import callbacks.StringCallback

class InstallReceiver(mListener: StringCallback?) : BroadcastReceiver() {
    private var listener: StringCallback? = mListener

    fun clearListener() {
        listener = null
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Log.d("InstallReceiver", "onReceive action = ${intent?.action}, data = ${intent?.dataString}")
        val dataString = intent?.dataString
        // A null intent, a missing listener, or a null or blank data string ends handling before
        // the action is checked.
        if (intent == null || listener == null || null == dataString || dataString.isBlank()) {
            Log.d("InstallReceiver", "onReceive asfListener is null")
            return
        }
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                listener?.onValue(dataString)
            }
        }
    }
}
