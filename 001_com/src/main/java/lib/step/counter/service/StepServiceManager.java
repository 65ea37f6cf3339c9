package lib.step.counter.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.core.content.ContextCompat;

/** Starts, binds and stops StepCounterService through the application, so a binding outlives no activity's context. */
public class StepServiceManager {
    private static Application application;

    public static void initialize(Application app) {
        if (app != null) {
            application = app;
        }
    }

    private static Context context(Activity activity) {
        return application != null ? application : activity == null ? null : activity.getApplicationContext();
    }

    public static boolean bindService(Activity activity, ServiceConnection connection) {
        Context context = context(activity);
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, StepCounterService.class);
        // Started as well as bound so counting goes on while no page is bound; in the foreground
        // only while the user keeps the step notification.
        if (StepCounterService.notificationShown()) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindService(Activity activity, ServiceConnection connection) {
        Context context = context(activity);
        if (context != null) {
            context.unbindService(connection);
        }
    }

    public static void stopService(Activity activity) {
        Context context = context(activity);
        if (context != null) {
            context.stopService(new Intent(context, StepCounterService.class));
        }
    }
}
