/*
 * Dispatches an incoming in-app scheme link to a screen by its path. routes maps short names to
 * activity classes and is static and shared. UrlOpener's static initializer adds "home", so that
 * entry exists only once UrlOpener has been loaded. route rejects an Intent with no data, an empty
 * path, or a URL failing IntentUtils.isSchemeUrl. It then parses the query, branches on /jump,
 * /native and /native_no_params, and passes query values on as String extras.
 */
package f.p.a.t.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.util2.ParamMap;
import app.util2.UrlParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SchemeRouter {

    public static Map<String, Class<?>> routes = new HashMap<>();

    public static SchemeRouter instance = new SchemeRouter();

    public static SchemeRouter getInstance() {
        return instance;
    }

    // 根据scheme链接的path分发跳转
    public boolean route(Activity activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String urlScheme = uri.toString();
        if (TextUtils.isEmpty(urlScheme)) {
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!IntentUtils.isSchemeUrl(urlScheme)) {
            return false;
        }

        final ParamMap paramMap = UrlParser.parseQuery(urlScheme);
        final Set<String> keys = paramMap.keys();

        final String need_login = paramMap.getValue("need_login");
        final boolean needLogin = TextUtils.equals("1", need_login);
        final String need_yk_login = paramMap.getValue("need_yk_login");
        final boolean needYkLogin = TextUtils.equals("1", need_yk_login);
        // Only /jump returns true, after asking the browser to open the url parameter; every other
        // branch, including a started /native screen, ends in false.
        if (TextUtils.equals("/jump", path)) {
            final String url = paramMap.getValue("url");
            Log.e("url", String.valueOf(url));
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            IntentUtils.openBrowserActivity(activity, bundle);
            return true;
        } else if (TextUtils.equals("/native", path)) {
            final String name = paramMap.getValue("name");
            final Bundle bundle = new Bundle();
            final Class targetClass = routes.get(name);

            if (targetClass == null) {
                return false;
            }

            // Example: path /native with query name=home&tab=2 looks up "home" and starts it with
            // the single extra tab="2", because name is skipped.
            if (keys != null) {
                for (String key : keys) {
                    if (key.equals("name")) {
                        continue;
                    }
                    bundle.putString(key, paramMap.getValue(key));
                }
            }
            IntentUtils.startActivityOf(activity, targetClass, bundle);
        } else if (TextUtils.equals("/native_no_params", path)) {
            final String aName = paramMap.getValue("a_name");
            try {
                // The a_name value is appended directly to the package prefix. A class that cannot
                // be found throws, and the empty catch turns that into false. Every query key,
                // a_name included, becomes an extra.
                Class targetClass = Class.forName("com.dorrivik.haha" + aName);
                // Only the screens registered in routes are opened from a link.
                if (!routes.containsValue(targetClass)) {
                    return false;
                }
                final Bundle bundle = new Bundle();
                if (keys != null) {
                    for (String key : keys) {
                        bundle.putString(key, paramMap.getValue(key));
                    }
                }
                IntentUtils.startActivityOf(activity, targetClass, bundle);
            } catch (Exception e) {
            }
        } else if (TextUtils.equals("/home", path)) {
        }

        return false;
    }
}
