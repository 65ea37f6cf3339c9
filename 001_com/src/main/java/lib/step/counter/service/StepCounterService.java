/*
 * Sensor callbacks and binder calls follow one path. Each takes the service's lock and calls
 * rollOver, which resets the counts when the stored day differs from today, then reads or updates
 * the STEPS, LOCAL and LAST_TOTAL prefs. The writers then call updateNotification outside the
 * lock. onCreate registers one sensor, trying the step counter, then the step detector, then the
 * accelerometer, and onDestroy unregisters it. onStartCommand only refreshes the notification and
 * returns START_STICKY, so the system restarts the service after killing it.
 */
package lib.step.counter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;

/**
 * Counts today's steps. With a hardware step counter (cumulative since boot) it adds the rise
 * between two readings, so a reboot (the value drops) or a new day (the count starts at 0) keeps
 * the count right; without one it counts step-detector events, or accelerometer peaks. Counts are
 * kept in prefs per day. While the user has not deleted it, an ongoing notification (id 1000)
 * shows today's steps and keeps the service in the foreground.
 */
public class StepCounterService extends Service implements SensorEventListener {
    public static final int NOTIFICATION_ID = 1000;
    private static final String NOTIFICATION_DELETED = "step_notification_deleted";
    private static final String CHANNEL = "step_counter";
    /**
     * Pref keys: DAY is the date the counts belong to, STEPS the step counter total for that day,
     * LOCAL the detector or accelerometer total, and LAST_TOTAL the last raw counter reading,
     * which survives day changes.
     */
    private static final String DAY = "day", STEPS = "steps", LOCAL = "local_steps", LAST_TOTAL = "last_total";
    // A step is an acceleration peak above this many m/s^2, at least MIN_STEP_MS after the last.
    private static final float PEAK = 11.5f;
    private static final long MIN_STEP_MS = 250;

    private SharedPreferences prefs;
    private SensorManager sensorManager;
    /**
     * Whether the previous accelerometer sample was above PEAK. A step counts only on the rise
     * from below to above, so one long peak counts once.
     */
    private boolean aboveThreshold;
    /**
     * Wall-clock time of the last counted accelerometer step. It starts at 0, so the first peak
     * always passes the MIN_STEP_MS check.
     */
    private long lastStepTime;
    private boolean foreground;
    /**
     * The count in the posted notification; -1 means none is shown, so the next update always
     * posts.
     */
    private int shownSteps = -1;

    /**
     * The object returned by onBind. Clients read today's counts through it and push the server's
     * count.
     */
    private final StepService.Stub binder = new StepService.Stub() {
        @Override
        public int getSteps() {
            return today(STEPS);
        }

        @Override
        public int getLocalSteps() {
            return today(LOCAL);
        }

        @Override
        public void setSteps(int steps) {
            synchronized (StepCounterService.this) {
                // Rolling over first means a count pushed on a new day is compared with 0 rather
                // than yesterday's totals.
                rollOver();
                SharedPreferences.Editor editor = prefs.edit();
                // The pushed count only ever raises a total. With STEPS at 500 and LOCAL at 300,
                // setSteps(400) sets LOCAL to 400 and leaves STEPS at 500.
                if (steps > prefs.getInt(STEPS, 0)) editor.putInt(STEPS, steps);
                if (steps > prefs.getInt(LOCAL, 0)) editor.putInt(LOCAL, steps);
                editor.apply();
            }
            updateNotification();
        }
    };

    static boolean notificationShown() {
        // Read from the default SPUtils store, not this service's prefs; the notification shows
        // until that flag is set to true.
        return !SPUtils.getInstance().getBoolean(NOTIFICATION_DELETED, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("step_counter", Context.MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (sensor == null) sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // If none of the three sensors exists, nothing is registered and the counts change only
        // through setSteps.
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateNotification();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    /** A new day starts both counts at 0; the last counter reading stays the base for the next rise. */
    private void rollOver() {
        String day = DateUtil.format("yyyy-MM-dd");
        // Any difference resets, so the very first call (no DAY stored yet) and a clock moved back
        // to an earlier date both reset the counts.
        if (!day.equals(prefs.getString(DAY, null))) {
            prefs.edit().putString(DAY, day).putInt(STEPS, 0).putInt(LOCAL, 0).apply();
        }
    }

    /**
     * Uses the same lock as the writers, so a read never interleaves with a roll-over or an
     * update.
     */
    private synchronized int today(String key) {
        rollOver();
        return prefs.getInt(key, 0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            rollOver();
            int type = event.sensor.getType();
            if (type == Sensor.TYPE_STEP_COUNTER) {
                // A LAST_TOTAL of -1 means no reading has been stored yet.
                long total = (long) event.values[0], last = prefs.getLong(LAST_TOTAL, -1);
                // On the first reading ever the rise is 0 and only the base is recorded. With last
                // 8000 and total 8030, 30 is added. After a reboot the counter restarts low, so
                // with last 8000 and total 120 the whole 120 is added.
                int rise = last < 0 ? 0 : (int) (total < last ? total : total - last);
                // The raw total is stored every time and becomes the base for the next rise.
                prefs.edit().putLong(LAST_TOTAL, total).putInt(STEPS, prefs.getInt(STEPS, 0) + rise).apply();
            } else if (type == Sensor.TYPE_STEP_DETECTOR) {
                prefs.edit().putInt(LOCAL, prefs.getInt(LOCAL, 0) + 1).apply();
            } else if (type == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0], y = event.values[1], z = event.values[2];
                // Magnitude of the acceleration including gravity, about 9.8 at rest and so below
                // PEAK.
                boolean above = Math.sqrt(x * x + y * y + z * z) > PEAK;
                long now = System.currentTimeMillis();
                // Samples 10, 12, 10, 12 count a step at the first 12, and at the second 12 only
                // if 250 ms have passed since the first.
                if (above && !aboveThreshold && now - lastStepTime >= MIN_STEP_MS) {
                    lastStepTime = now;
                    prefs.edit().putInt(LOCAL, prefs.getInt(LOCAL, 0) + 1).apply();
                }
                // Updated on every sample, even one rejected by the time gap, so a rejected peak
                // must fall back below PEAK before another can count.
                aboveThreshold = above;
            }
        }
        // Runs outside the lock; it reads the counts through today(), which takes the lock itself.
        updateNotification();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void updateNotification() {
        // When the notification is turned off, the service leaves the foreground and removes its
        // notification. Resetting shownSteps to -1 forces a fresh post if it is turned back on.
        if (!notificationShown()) {
            if (foreground) {
                stopForeground(true);
                foreground = false;
                shownSteps = -1;
            }
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so this runs on
            // every update.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "计步", NotificationManager.IMPORTANCE_LOW));
        }
        // Shows the larger of the two counts: 4200 from the counter and 3900 counted locally show
        // 4200.
        int steps = Math.max(today(STEPS), today(LOCAL));
        // Skips rebuilding while the foreground notification already shows this count.
        if (foreground && steps == shownSteps) return;
        shownSteps = steps;
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_menu_directions)
                .setContentTitle("今日步数")
                .setContentText(steps + " 步")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        if (foreground) {
            // Posting again under the same id replaces the notification that is shown.
            manager.notify(NOTIFICATION_ID, notification);
        } else {
            try {
                startForeground(NOTIFICATION_ID, notification);
                // Set only after success. On failure foreground stays false, so each later update
                // tries startForeground again.
                foreground = true;
            } catch (RuntimeException e) {
                // Android 14 refuses a health foreground service before ACTIVITY_RECOGNITION is granted.
                manager.notify(NOTIFICATION_ID, notification);
            }
        }
    }
}
