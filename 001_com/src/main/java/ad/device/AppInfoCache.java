/*
 * Tracks the most recently reported AppInfo and keeps one entry per package name. updateAppInfo
 * copies the top-package time and activities from an earlier entry for the same package onto the
 * new object, then makes the new object both the current app and the map entry.
 */
package ad.device;

import com.drabevia.sdk.mduisdk.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class AppInfoCache {

    public static AppInfo currentApp = new AppInfo();
    public static Map<String, AppInfo> appInfoCache = new HashMap<>();

    public static AppInfo getCurrentApp() {
        return currentApp;
    }

    public static void updateAppInfo(AppInfo appInfo) {
        try {
            // A null appInfo fails on this line before the null check below is reached, and the
            // catch leaves currentApp and the map as they were.
            AppInfo cache = appInfoCache.get(appInfo.getPackageName());

            if (null != appInfo && null != cache) {
                appInfo.setTopPkgTime(cache.getTopPkgTime());
                appInfo.setActivities(cache.getActivities());
            }

            currentApp = appInfo;

            appInfoCache.put(appInfo.getPackageName(), appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
