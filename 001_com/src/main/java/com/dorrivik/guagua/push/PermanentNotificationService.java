package com.dorrivik.guagua.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.media.PermanentNotification;

/**
 * Foreground service that keeps the ongoing notification posted; started by ServiceLauncher,
 * stopped by PushActionReceiver (action 3).
 */
public class PermanentNotificationService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        PermanentNotification.getInstance().registerReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Same id that PermanentNotification.cancelNotification removes.
        startForeground(20201111, PermanentNotification.getInstance().buildNotification(true));
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        PermanentNotification.getInstance().unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
