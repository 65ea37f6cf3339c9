/*
 * Turns in-app scheme links into explicit Intents and starts the matching screen. isSchemeUrl
 * accepts a URL only when both its scheme and its host equal SchemeConfig's. The open methods
 * check only the scheme, pin the Intent to this app's package, and start it only if IntentChecker
 * says it resolves. A non-negative requestCode starts for result; a negative one does a plain
 * start. The browser and class helpers log any failure rather than throw.
 */
package f.p.a.t.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dorrivik.guagua.utils.browser.BaseBrowserActivity;

import app.core.ad.task.IntentChecker;
import com.blankj.utilcode.util.LogUtils;

public class IntentUtils {

    /**
     * Example: scheme "scheme" with host equal to SchemeConfig.host passes; the same scheme with
     * another host fails; a null or empty url returns false before parsing.
     */
    public static boolean isSchemeUrl(String url) {
        boolean isSchemeUrl = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (TextUtils.equals(SchemeConfig.scheme, scheme)) {
            if (TextUtils.equals(SchemeConfig.host, host)) {
                isSchemeUrl = true;
            }
        }

        return isSchemeUrl;
    }


    public static boolean openSchemeForResult(Activity activity, String schemeUrl,
                                              Bundle extras, int requestCode) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return false;
        }
        Uri uri = Uri.parse(schemeUrl);
        String scheme = uri.getScheme();
        if (!(SchemeConfig.scheme.equals(scheme))) {
            return false;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        // Restricting the package keeps this view Intent inside the app even if another app
        // registers the same scheme.
        intent.setPackage(activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }

        // Returns false without starting anything when no activity in this package handles the
        // link.
        if (IntentChecker.canResolveIntent(activity, intent)) {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean openScheme(Context context, Fragment fragment,
                                     String schemeUrl, Bundle extras, int requestCode) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return false;
        }
        Uri uri = Uri.parse(schemeUrl);
        String scheme = uri.getScheme();
        if (!(SchemeConfig.scheme.equals(scheme))) {
            return false;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (IntentChecker.canResolveIntent(context, intent)) {
            // With a request code, a fragment is preferred so the result comes back to it. With no
            // fragment and a non-Activity context, nothing is started, yet true is still returned.
            if (requestCode >= 0) {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            } else {
                context.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean openSchemeUrl(Context context, String schemeUrl) {
        // -1 selects the plain startActivity branch, so no result comes back.
        return openScheme(context, null, schemeUrl, null, -1);
    }

    public static void openBrowserActivity(Context context, Bundle bundle) {
        try {
            // The cast to Activity makes a non-Activity context throw, and like any other
            // exception here that is only logged; 240 is the request code the browser is started
            // with.
            Intent intent = new Intent(context, BaseBrowserActivity.class);
            intent.setPackage(context.getPackageName());
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 240);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }


    //url跳转,处理
    public static void startActivityOf(Context context, Class<?> targetClass, Bundle bundle) {
        try {
            Intent intent = new Intent(context, targetClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // CLEAR_TOP closes the activities above an existing instance of targetClass in the
            // task rather than stacking another copy over them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // From the in-app browser the target is started for result with code 240, so the
            // browser gets onActivityResult when it returns.
            if(context instanceof BaseBrowserActivity){
                ((BaseBrowserActivity)context).startActivityForResult(intent,240);
            }else{
                context.startActivity(intent);
            }

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

}
