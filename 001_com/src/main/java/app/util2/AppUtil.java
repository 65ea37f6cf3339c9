/*
 * Static helpers for an Android app, centred on the login session kept in the default SPUtils
 * preferences. saveLoginData writes the token, status, user id and related flags. The status
 * checks read "login_status" with -1 as the missing-key default, and clearLoginData removes most
 * of those keys again. Alongside sit date helpers that build a fresh SimpleDateFormat on each
 * call, an app-version lookup, a step-counter sensor check, a device-id read that branches on API
 * level, and a routine that writes sign-in reminders to the calendar. Login state lives only in
 * the preferences, so each status check reads it afresh.
 */
package app.util2;



import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SPUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.system.util.DeviceIdUtil;
import app.system.util.TelephonyUtil;
import app.util.AppContext;

import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.haha.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppUtil {
    /**
     * Pattern that addDaysToDate uses both to parse its input and to format its result. It is
     * public and not final, so changing it changes both sides at once.
     */
    public static String dateFormat = "yyyy-MM-dd";

    /**
     * Runs the delete step before the three inserts. All three reminders share the same title and
     * today's date and differ only in the final argument, 0, 1 and 2.
     */
    public static void showSignInNotice(Context context) {
        CalendarUtils.deleteMatchingEvents(context);
        String title = String.format("【%s】签到啦，一大波金币等你拿！",
                context.getResources().getString(R.string.app_name));
        String description = "";
        CalendarUtils.addReminderEvent(context, title, description, formatNow("yyyy-MM-dd"), 0);
        CalendarUtils.addReminderEvent(context, title, description, formatNow("yyyy-MM-dd"), 1);
        CalendarUtils.addReminderEvent(context, title, description, formatNow("yyyy-MM-dd"), 2);
    }

    /**
     * Removes the keys that saveLoginData writes, except "login_show_guide" and "login_device_id",
     * which survive a logout. It also blanks the crash-report user id.
     */
    public static void clearLoginData() {
        SPUtils.getInstance().remove("login_status");
        SPUtils.getInstance().remove("login_isTourist");
        SPUtils.getInstance().remove("login_token");
        SPUtils.getInstance().remove("login_user_id");
        SPUtils.getInstance().remove("login_gifted_coin_collected");
        CrashReport.setUserId("");
    }

    /**
     * Uses the default locale and time zone. Unlike formatNow, an invalid pattern is not caught
     * here and its IllegalArgumentException reaches the caller.
     */
    public static String formatTimestamp(String format, long ts) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(ts));
    }

    public static String formatDaysAgo(long ts, int days) {
        // The long literal makes the multiplication run in long, so a large day count does not
        // overflow int. For example, days = 7 subtracts 604,800,000 ms.
        long d = days * 86400000L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return simpleDateFormat.format(new Date(ts - d));
    }

    /**
     * Returns null rather than throwing when the pattern is invalid, because the exception is
     * caught and printed.
     */
    public static String formatNow(String format) {
        String result = null;
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat(format);
            result = myFmt.format(new GregorianCalendar().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the text does not match the pattern. SimpleDateFormat.parse(String) reads
     * from the start of the text and ignores any trailing characters.
     */
    public static Date parseDate(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getDeviceId2() {
        return SPUtils.getInstance().getString("login_device_id");
    }

    /**
     * Calendar.add rolls months and years over, so day 30 of a 31-day month plus 3 gives day 2 of
     * the next month. If the input does not parse, parseDate gives null, setTime throws, and the
     * catch makes this method return null.
     */
    public static String addDaysToDate(String dateStr, int days) {
        String result = null;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            cal.setTime(parseDate(dateStr, dateFormat));
            cal.add(Calendar.DAY_OF_MONTH, days);
            result = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("login_user_id");
    }

    /**
     * Falls back to "0.0.0" when the package lookup throws. A null or empty versionName is
     * returned as "" instead.
     */
    public static String getAppVersion() {
        String versionName = "0.0.0";
        try {
            PackageManager packageManager = AppApplication.getInstance().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(AppApplication.getInstance().getPackageName(), 0);
            versionName = packInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Returns false for a null context. Otherwise it is true only when the device reports a
     * step-counter sensor.
     */
    public static boolean hasStepCounter(Context context) {
        if (context == null) {
            return false;
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
            return true;
        }

        return false;
    }

    /**
     * Only status 2 counts as logged in. A missing key reads as -1 and therefore as not logged in.
     */
    public static boolean isLoggedIn() {
        int loginStatus = SPUtils.getInstance().getInt("login_status", -1);

        return loginStatus == 2;
    }

    public static boolean isStatusThree() {
        int loginStatus = SPUtils.getInstance().getInt("login_status", -1);

        return loginStatus == 3;
    }

    public static boolean isStatusZero() {
        int loginStatus = SPUtils.getInstance().getInt("login_status", -1);

        return loginStatus == 0;
    }

    /**
     * Combines the checks for statuses 2 and 3 into a single preference read.
     */
    public static boolean isStatusTwoOrThree() {
        int loginStatus = SPUtils.getInstance().getInt("login_status", -1);

        return loginStatus == 2 || loginStatus == 3;
    }

    /**
     * Leaves at once for a null or finishing activity. From API 29 the id comes from the OAID, and
     * only when that is supported; otherwise it stays "". Below API 29 the IMEI-style ids come
     * from TelephonyManager, which needs the phone-state permission, hence the lint suppression.
     * Any exception, such as a SecurityException, is caught and printed.
     */
    @SuppressLint("MissingPermission")
    public static void reportDeviceId(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        try {
            Context context = activity.getApplicationContext();
            String deviceId = "";
            if (Build.VERSION.SDK_INT >= 29) {
                if (AppApplication.isOaidSupported()) {
                    deviceId = AppApplication.getOaid();
                    AppApplication.getOaid();
                }
            } else {
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                String imei1 = TelephonyUtil.getImeiBySlot(context, 0);
                String imei2 = TelephonyUtil.getImeiBySlot(context, 1);
                String meid = TelephonyUtil.getMeid(context);
                String des = imei1 + "," + imei2 + "," + meid;
            }
            StringUtils.isEmpty(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A status of 1 and a missing key (-1) are treated the same.
     */
    public static boolean isStatusUnset() {
        int loginStatus = SPUtils.getInstance().getInt("login_status", -1);

        return loginStatus == 1 || loginStatus == -1;
    }

    /**
     * loginData must not be null. The user id is stored as a String so that getUserId can read it
     * back with getString. The two puts with a trailing true commit synchronously instead of
     * applying in the background.
     */
    public static void saveLoginData(LoginDataBean loginData) {
        SPUtils.getInstance().put("login_token", loginData.getToken());
        SPUtils.getInstance().put("login_status", loginData.getStatus());
        SPUtils.getInstance().put("login_isTourist", loginData.getTourist());
        SPUtils.getInstance().put("login_user_id", String.valueOf(loginData.getUserId()));
        SPUtils.getInstance().put("login_gifted_coin_collected", loginData.getGiftedCoinCollected(), true);
        SPUtils.getInstance().put("login_show_guide", loginData.getShowGuide(), true);

        // Binds the push alias to the user id. The result is only logged, and nothing here waits
        // for it.
        PushAgent.getInstance(AppApplication.getInstance()).setAlias(String.valueOf(loginData.getUserId()),
                "alias_user_id",
                (isSuccess, message) -> Log.d("UmPush", message + ", " + isSuccess));

        /* Set user id for Bugly */
        CrashReport.setUserId(String.valueOf(loginData.getUserId()));
        /* save device id */
        final String deviceId = loginData.getDeviceId();
        // The device id from the login response is stored in three places: DeviceIdUtil, the
        // "login_device_id" key read by getDeviceId2, and the crash-report user data.
        DeviceIdUtil.saveDeviceId(deviceId, true);
        SPUtils.getInstance().put("login_device_id", deviceId);
        CrashReport.putUserData(AppContext.getContext(), "deviceId", deviceId);

    }

    /**
     * Unconditionally returns true.
     */
    public static boolean isSupported() {
        return true;
    }
}
