/*
 * Builds task-server URLs. page() starts from the server address and appends the ids stored in
 * PrefStore, and each list or report URL adds its own query on top of that. The ids therefore have
 * to be saved before these URLs are built.
 */
package ad.device.api;

import android.content.Context;
import android.net.Uri;

import ad.device.AppConfig;
import ad.device.TestConfig;
import app.util3.PrefStore;

/**
 * 任务服务地址: the task server's pages and queries, with the ids saved by initTaskConfig.
 */
public class ApiUrls {

    public static String host = "https://" + TestConfig.testHost + "/";

    /** The task server: -Dtask.server when set, else host. */
    static String host() {
        // The system property is read on every call and overrides the field, so either can be
        // changed at run time.
        return System.getProperty("task.server", host);
    }

    public static Uri.Builder page(Context context, String path) {
        PrefStore prefs = PrefStore.getInstance(context);
        return Uri.parse(host() + path).buildUpon()
                .appendQueryParameter("sdkId", prefs.getString(AppConfig.appIdKey))
                .appendQueryParameter("userId", prefs.getString(AppConfig.userIdKey))
                .appendQueryParameter("cimei", prefs.getString(AppConfig.appCimeiKey))
                .appendQueryParameter("oaid", prefs.getString(AppConfig.mdOaid));
    }

    /**
     * Unlike page(), this takes its ids as arguments, leaves out cimei and oaid, and never reads
     * the context.
     */
    public static String taskStateUrl(Context context, String sdkId, String key, String userId) {
        return Uri.parse(host() + "task/state").buildUpon().appendQueryParameter("sdkId", sdkId)
                .appendQueryParameter("key", key).appendQueryParameter("userId", userId).toString();
    }

    /**
     * The list URLs differ only by type: 4 here, 1 for earnMoreUrl and 3 for wechatTaskUrl. For
     * example: host + task/list?sdkId=..&userId=..&cimei=..&oaid=..&type=4.
     */
    public static String aggregateTaskUrl(Context context) {
        return page(context, "task/list").appendQueryParameter("type", "4").toString();
    }

    public static String earnMoreUrl(Context context) {
        return page(context, "task/list").appendQueryParameter("type", "1").toString();
    }

    public static String wechatTaskUrl(Context context) {
        return page(context, "task/list").appendQueryParameter("type", "3").toString();
    }

    public static String reportUrl(Context context, String code) {
        return page(context, "task/report").appendQueryParameter("code", code).toString();
    }
}
