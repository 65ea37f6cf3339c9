/*
 * Decides whether an ad view counts as visible, opens non-web deep links, and sends report events.
 * isShown reads the view held by an ExposureTracker and accepts it only when both its own
 * visibility and View.isShown are true, then asks isTooTransparent for a final veto. openDeepLink
 * starts an activity only after PackageManager confirms that one resolves the intent. reportEvent
 * sends one report for the given map of counters.
 */
package com.talmetec.api2.nativead;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.service.report.event.ReportBuilder;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdUtils {


    /**
     * Null tracker or null view yields false. The global visible rect is only logged and does not
     * affect the result, so a view scrolled fully off screen can still pass.
     */
    public static boolean isShown(ExposureTracker exposureTracker) {
        if (exposureTracker == null) {
            return false;
        }
        if (exposureTracker.getView() == null) {
            return false;
        }
        View view = exposureTracker.getView();
        boolean isVisible = view.getVisibility() == View.VISIBLE;
        boolean shown = view.isShown();
        boolean isVisibleRect = view.getGlobalVisibleRect(new Rect());
        Log.i("APISKHLPER", "isShown enter , isVisible = " + isVisible + " , isShown = " + shown + " , isVisibleRect =" +
                " " + isVisibleRect);
        if (isVisible && shown) {
            if (isTooTransparent(view)) {
                Log.w("APISKHLPER", "isShown error , target View should not be too transparent");
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Returns false for every view, so the transparency branch in isShown never rejects a view.
     */
    public static boolean isTooTransparent(View view) {
        return false;
    }

    public static boolean openDeepLink(Context context, String deepLink) {
        if (TextUtils.isEmpty(deepLink) || context == null) {
            return false;
        }
        // Web links are refused, so the caller falls back to its own landing or download handling
        // instead of opening a browser here.
        if (deepLink.startsWith("http://") || deepLink.startsWith("https://")) {
            return false;
        }
        try {
            Uri uri = Uri.parse(deepLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> infos =
                    packageManager.queryIntentActivities(intent, 0);
            // Starting only when at least one activity resolves avoids ActivityNotFoundException;
            // any other exception is swallowed and reported as false.
            if (infos != null && !infos.isEmpty()) {
                context.startActivity(intent);
                return true;
            }
            return false;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static void reportEvent(Map<String, Long> map, AdRequestContext adInfo) {
        // Every report carries typeCode 50022; with a null map only that base field is sent, and
        // each map entry becomes one extra field.
        ReportBuilder builder = ReportBuilder.create("default", adInfo)
                .addField("typeCode", 50022);
        if (map != null) {
            Set<Map.Entry<String, Long>> entrySet = map.entrySet();
            for (Map.Entry<String, Long> entry : entrySet) {
                builder.append(entry.getKey(), entry.getValue());
            }
        }
        builder.send();
    }

}
