/*
 * Handles taps on the permanent notification's actions. A broadcast carrying the push action
 * string is routed by its action_id extra to open the calendar, open Wi-Fi settings, or dismiss
 * the notification and stop its service. Each handled case reports a config code to the
 * PermanentNotification singleton, and the status bar is then collapsed whatever the id.
 */
package com.dorrivik.guagua.basic.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import app.media.PermanentNotification;
import com.dorrivik.guagua.push.PermanentNotificationService;

public class PushActionReceiver extends BroadcastReceiver {


    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("pushAction", "onReceive");
        if (intent != null) {
            // The action is compared ignoring case, and any other action is ignored entirely,
            // including the status-bar collapse.
            if("com.dorrivik.guagua.intent.action.PUSH_ACTION".equalsIgnoreCase(intent.getAction())) {
                // A missing action_id defaults to 4, which no case matches, so only the status bar
                // is collapsed.
                int actionId = intent.getIntExtra("action_id", 4);
                switch (actionId) {
                    case 1:
                        // 打开日历
                        try {
                            Intent calendarIntent = new Intent(Intent.ACTION_VIEW);
                            calendarIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // NEW_TASK is required because a receiver's context is not an
                            // activity; the other two flags clear any existing task for the
                            // calendar and return to home when it is left.
                            calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                            calendarIntent.setDataAndType(Uri.parse("content://com.android.calendar/"),"time/epoch");
                            context.startActivity(calendarIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PermanentNotification.getInstance().onConfigChanged("5");
                        break;
                    case 2:
                        try {
                            Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            wifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(wifiIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PermanentNotification.getInstance().onConfigChanged("2");
                        break;
                    case 3:
                        // The notification is cancelled and reported before the service is
                        // stopped, so a failed stop, which is only printed, does not undo them.
                        PermanentNotification.getInstance().cancelNotification();
                        PermanentNotification.getInstance().onConfigChanged("4");
                        try {
                            Intent intent2 = new Intent();
                            intent2.setClass(context, PermanentNotificationService.class);
                            context.stopService(intent2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                PermanentNotification.collapseStatusBar(context);
            }
        }
    }
}
