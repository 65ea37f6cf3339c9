/*
 * Builds and maintains an ongoing custom notification that shows Wi-Fi state and, when a config
 * flag is set, a battery row, with click targets for settings, a calendar view and app screens.
 * One shared instance loads its icon bitmaps on a background executor and builds the Notification
 * on demand. Refreshes are requested by starting a service with an action bundle. Network events
 * arrive through EventBus once registerReceiver has been called, and only online/offline
 * transitions trigger a refresh. The enabled flag gates every action request, and
 * cancelNotification removes the notification posted under a fixed id.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorrivik.guagua.basic.receiver.PushActionReceiver;
import com.dorrivik.haha.R;

import app.system.util.AppConfig;
import app.system.util.NetworkUtil;
import app.util.AppContext;
import app.util2.AppUtil;
import app.util2.BackgroundExecutor;
import app.model.Counter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.ThreadMode;

public class PermanentNotification {

    /**
     * Decoded lazily by loadLargeIcon, and re-decoded whenever BitmapSaver no longer reports it
     * valid.
     */
    public Bitmap largeIcon;
    public Bitmap placeholderIcon;
    /**
     * Last known network state, starting as online; onNetWorkChangeEvent flips it only on a
     * transition.
     */
    public AtomicBoolean networkOnline = new AtomicBoolean(true);

    /**
     * Holder idiom: the JVM creates the instance when this class is first initialized, which
     * happens on the first get().
     */
    public static class SingletonHolder {
        public static final PermanentNotification instance = new PermanentNotification();

        public static PermanentNotification get() {
            return instance;
        }
    }

    /**
     * Once false, sendActionWithConfig returns immediately, so refresh and sendAction become
     * no-ops for this instance.
     */
    public boolean enabled = true;
    public Lock lock = new ReentrantLock();

    /**
     * Constructing the singleton also schedules bitmap decoding on the background executor, so the
     * first buildNotification may find the icons already loaded.
     */
    public PermanentNotification() {
        new Handler(Looper.getMainLooper());
        new ConcurrentHashMap<>();
        lock.newCondition();
        // Receiver that switches the enabled flag off, stopping later action requests.
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("--show--", "--mclosePermanentNotificationReceiver--start");
                enabled = false;
                Log.e("--show--", "--mclosePermanentNotificationReceiver--end");
            }
        };

        BackgroundExecutor.getInstance().post(() -> initBitmaps());
    }

    /**
     * Reflectively calls collapsePanels on the status bar service; any failure is caught and
     * printed.
     */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            // The lookup is done on the runtime class of the service object; if the method is
            // absent, the resulting exception lands in the catch below.
            Method m = statusBarService.getClass().getMethod("collapsePanels");
            m.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PermanentNotification getInstance(){
        return PermanentNotification.SingletonHolder.get();
    }

    private void initBitmaps() {
        loadLargeIcon();
        loadPlaceholderIcon();
    }

    /**
     * Removes the notification under the fixed id; a null manager or any exception leaves things
     * unchanged.
     */
    public void cancelNotification() {
        NotificationManager m;
        try {
            m = (NotificationManager) AppContext.getContext().getSystemService("notification");
            if (m != null) {
                m.cancel(20201111);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendAction(int actionIndex) {
        this.sendActionWithConfig(actionIndex, null);
    }

    /**
     * Channel settings for Android O and later: low importance, no lights, vibration, sound or
     * badge, private on the lock screen, and DND bypass requested.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createChannel(NotificationManager manager) {
        try {
            int importance = NotificationManager.IMPORTANCE_LOW; //Set the importance level
            NotificationChannel mChannel = new NotificationChannel("bixin", "消息推送", importance);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setLightColor(Color.RED);
            mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            mChannel.setShowBadge(false);
            mChannel.setBypassDnd(true);
            // Passing null clears the channel sound, so posts on this channel stay silent.
            mChannel.setSound(null, null);
            manager.createNotificationChannel(mChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the action index and the optional JSON into a Bundle and hands it to ServiceLauncher;
     * an empty or null pushJson simply omits the push_config key.
     */
    public void sendActionWithConfig(int actionIndex, String pushJson) {
        try {
            if (!this.enabled) return;
            Bundle mBundle = new Bundle();
            mBundle.putInt("action_id", actionIndex);
            if (!TextUtils.isEmpty(pushJson)) {
                mBundle.putString("push_config", pushJson);
            }
            ServiceLauncher.startServiceWithExtras(mBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fully built Notification with the custom layout, or null if any step throws (for
     * example a null Wi-Fi name on the connected path).
     */
    public Notification buildNotification(boolean isOnGoing) {
        try {
            NotificationManager m = (NotificationManager) AppContext.getContext().getSystemService("notification");
            // The channel must exist before posting on O and later, so it is created once, when
            // the lookup returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && m.getNotificationChannel("bixin") == null) {
                this.createChannel(m);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), "bixin");
            // Priority -2 is the minimum level, used by pre-O devices that have no channels.
            builder.setDefaults(8).setPriority(-2).setOngoing(isOnGoing).setSmallIcon(R.mipmap.notify_logo);

            // Reloads the icon if the background decode has not finished or the bitmap is no
            // longer valid; without a valid bitmap, no large icon is set.
            loadLargeIcon();
            if (BitmapSaver.isBitmapValid(largeIcon)) {
                builder.setLargeIcon(largeIcon);
            }
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            mIntent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
            // Each PendingIntent uses its own request code (1 to 6), because with
            // FLAG_UPDATE_CURRENT, matching intents under the same code would share and overwrite
            // one PendingIntent.
            PendingIntent dateIntent = PendingIntent.getActivity( AppContext.getContext(), 1, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent wifiLogoClick = PendingIntent.getActivity(AppContext.getContext(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The close button sends a broadcast with action_id 3 to the push receiver instead of
            // opening an activity.
            Intent closeBarIntent = new Intent(AppContext.getContext(), PushActionReceiver.class);
            closeBarIntent.setAction("com.dorrivik.guagua.intent.action.PUSH_ACTION");
            closeBarIntent.putExtra("action_id", 3);
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(AppContext.getContext(), 3, closeBarIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent homeIntent = new Intent();
            homeIntent.setComponent(new ComponentName(AppContext.getContext().getPackageName(), "com.dorrivik.guagua.login.WelcomeActivity"));
            PendingIntent homePendingIntent = PendingIntent.getActivity( AppContext.getContext(), 4, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intent1 = new Intent();
            intent1.setComponent(new ComponentName(AppContext.getContext().getPackageName(), "com.dorrivik.guagua.login.WelcomeActivity"));

            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName(AppContext.getContext().getPackageName(), "com.dorrivik.guagua.activity.ChargeActivity"));
            // getActivities builds a back stack: the charge screen opens on top, and the welcome
            // screen sits beneath it for the back button.
            PendingIntent batteryIntent = PendingIntent.getActivities(AppContext.getContext(), 5, new Intent[]{intent1, intent2}, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intent3 = new Intent();
            intent3.setComponent(new ComponentName(AppContext.getContext().getPackageName(), "com.dorrivik.guagua.login.WelcomeActivity"));
            PendingIntent benefitIntent = PendingIntent.getActivity( AppContext.getContext(), 6, intent3, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews mRemoteViews = new RemoteViews(AppContext.getContext().getPackageName(), R.layout.layout_permanent_notification);
            new AtomicReference<>(mRemoteViews);

            String ssid = NetworkUtil.getWifiName();
            // Without Wi-Fi, the row shows the disabled text and icon and tapping it opens Wi-Fi
            // settings; otherwise it shows the network name.
            if (!NetworkUtil.isWifi( AppContext.getContext())) {
                mRemoteViews.setTextViewText(R.id.tv_wifi_name_permanent, "无线已禁用");   // no network
                mRemoteViews.setTextViewText(R.id.tv_wifi_status_permanent, "点此打开WiFi设置"); //touch open wifi settings
                mRemoteViews.setImageViewResource(R.id.iv_wifi_status_permanent, R.mipmap.no_wifi_icon);
            } else {
                // Strips double quotes and surrounding spaces, so a name read as "\"Home\" " is
                // shown as Home.
                mRemoteViews.setTextViewText(R.id.tv_wifi_name_permanent, ssid.replace("\"", "").trim());
                mRemoteViews.setTextViewText(R.id.tv_wifi_status_permanent, "WiFi已连接");
                mRemoteViews.setImageViewResource(R.id.iv_wifi_status_permanent, R.mipmap.wifi_icon);
            }

            // Image and date are visible by default and hidden only when the battery row replaces
            // them.
            mRemoteViews.setViewVisibility(R.id.rl_image_permanent, View.VISIBLE);
            mRemoteViews.setViewVisibility(R.id.tv_date_permanent, View.VISIBLE);
            if (AppConfig.isEnabled()) {
                mRemoteViews.setViewVisibility(R.id.rl_image_permanent, View.GONE);
                mRemoteViews.setViewVisibility(R.id.tv_date_permanent, View.GONE);
                mRemoteViews.setViewVisibility(R.id.ll_battery_permanent, View.VISIBLE);
                // Buckets the level into icons: 20 or less gives 0, below 40 gives 20, below 60
                // gives 40, below 80 gives 60, below 95 gives 80, else 100; for example 45 gives
                // the 40 icon and 95 gives 100.
                int batteryLevel = AppConfig.getStatusCode();
                if (batteryLevel <= 20) {
                    if (!AppConfig.isEnabled()) {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_electricity_small_0);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_charging_small_0);
                    }
                } else if (batteryLevel < 40) {
                    if (!AppConfig.isEnabled()) {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_electricity_small_20);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_charging_small_20);
                    }
                } else if (batteryLevel < 60) {
                    if (!AppConfig.isEnabled()) {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_electricity_small_40);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_charging_small_40);
                    }
                } else if (batteryLevel < 80) {
                    if (!AppConfig.isEnabled()) {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_electricity_small_60);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_charging_small_60);
                    }
                } else if (batteryLevel < 95) {
                    if (!AppConfig.isEnabled()) {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_electricity_small_80);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_charging_small_80);
                    }
                } else {
                    if (!AppConfig.isEnabled()) {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_electricity_small_100);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_battery_status_permanent, R.mipmap.bat_charging_small_100);
                    }
                }
                mRemoteViews.setTextColor(R.id.tv_battery_tips, ContextCompat.getColor(AppContext.getContext(), R.color.color_7E7E7E));
                // The status check chooses between showing the earning label with a coin and level
                // badge, or the prompt text with the badge hidden.
                if (AppUtil.isStatusZero()) {
                    mRemoteViews.setTextViewText(R.id.tv_battery_tips, "正在充电赚钱");
                    mRemoteViews.setViewVisibility(R.id.tv_battery_benefit_permanent, View.VISIBLE);
                    mRemoteViews.setTextViewCompoundDrawables(R.id.tv_battery_benefit_permanent, R.mipmap.icon_coin_small, 0, 0, 0);
                    mRemoteViews.setTextColor(R.id.tv_battery_benefit_permanent, ContextCompat.getColor(AppContext.getContext(), R.color.color_ff0300));
                    mRemoteViews.setTextViewText(R.id.tv_battery_benefit_permanent, "+"+ AppConfig.getLevel());
                    mRemoteViews.setInt(R.id.tv_battery_benefit_permanent, "setBackgroundResource", R.drawable.bg_round_transparent_20dp);
                } else {
                    mRemoteViews.setTextViewText(R.id.tv_battery_tips, "开启充电赚钱");
                    mRemoteViews.setViewVisibility(R.id.tv_battery_benefit_permanent, View.GONE);
                }

            } else {
                mRemoteViews.setViewVisibility(R.id.ll_battery_permanent, View.GONE);
            }
            mRemoteViews.setImageViewResource(R.id.iv_close_permanent, R.mipmap.icon_notification_close);

            mRemoteViews.setOnClickPendingIntent(R.id.tv_date_permanent, dateIntent);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_wifi_status_permanent, wifiLogoClick);
            mRemoteViews.setOnClickPendingIntent(R.id.ll_wifi_permanent, wifiLogoClick);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_close_permanent, closePendingIntent);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_video_permanent, homePendingIntent);
            mRemoteViews.setOnClickPendingIntent(R.id.ll_battery_permanent,batteryIntent);
            mRemoteViews.setOnClickPendingIntent(R.id.fl_benefit_permanent,benefitIntent);
            mRemoteViews.setOnClickPendingIntent(R.id.ll_main_permanent,homePendingIntent);
            // The same RemoteViews is used for the collapsed, heads-up and expanded layouts, so
            // all of them show identical content.
            builder.setContent(mRemoteViews);
            builder.setCustomHeadsUpContentView(mRemoteViews);
            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);

            builder.setContentIntent(homePendingIntent);
            Notification mNotification = builder.build();
            // The content intent is also set on the built object, so tapping the body opens the
            // welcome screen.
            mNotification.contentIntent = homePendingIntent;
            return mNotification;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the app logo only when the cached bitmap fails the validity check; decode errors
     * leave the field unchanged.
     */
    public final void loadLargeIcon() {
        if (!BitmapSaver.isBitmapValid(largeIcon)) {
            try {
                Bitmap mLargeIcon = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.app_logo);
                largeIcon = mLargeIcon;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same lazy pattern for the placeholder image.
     */
    public final void loadPlaceholderIcon() {
        if (!BitmapSaver.isBitmapValid(placeholderIcon)) {
            try {
                placeholderIcon = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.img_notification_place_holder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requests a rebuild through action 0; nothing happens while enabled is false.
     */
    public void refresh() {
        try {
            sendAction(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus throws if an already registered subscriber registers again, so the isRegistered
     * check makes repeated calls harmless.
     */
    public void registerReceiver() {
        try {
            Log.e("--show--", "--registerBroadcastReceiver");
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                Log.e("--show--", "--registerBroadcastReceiver end");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors registerReceiver and does nothing when this object is not registered.
     */
    public void unregisterReceiver() {
        try {
            Log.e("--show--", "--unregisterBroadcastReceiver");
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
                Log.e("--show--", "--unregisterBroadcastReceiver end");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfigChanged(String pushConfig) {
    }

    /**
     * Runs on the main thread; a value of 1001 moves the state to online and any other value to
     * offline, refreshing only when the state actually changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(Counter counter) {
        Log.e("NetWorkChangeReceiver", "onNetWorkChangeEvent--" + counter.getValue());
        if (counter.getValue() == 1001) {
            if (!networkOnline.get()) {
                refresh();
                // The flag is updated after refresh, and compareAndSet leaves it alone if another
                // path has already changed it.
                networkOnline.compareAndSet(false, true);
            }
        } else {
            if (networkOnline.get()) {
                refresh();
                networkOnline.compareAndSet(true, false);
            }
        }

    }
}
