/*
 * Provides entry points for opening a link or an incoming Intent. In-app scheme links go through
 * IntentUtils and SchemeRouter, and any other non-empty URL opens in BaseBrowserActivity under the
 * "url" extra. Loading this class registers the "home" route that SchemeRouter's /native links
 * look up.
 */
package f.p.a.t.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.utils.browser.BaseBrowserActivity;

public class UrlOpener {
    static {
        SchemeRouter.routes.put("home", HomeActivity.class);
    }

    public static void handleIntent(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        // Storing the Intent first means later getIntent() calls see this link; the route result
        // is discarded.
        activity.setIntent(intent);
        SchemeRouter.getInstance().route(activity, intent);
    }

    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (IntentUtils.isSchemeUrl(url)) {
            IntentUtils.openSchemeUrl(context, url);
        } else {
            openBrowser(context, url);
        }
    }

    public static void openWithSource(Context context, String url, String source){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (IntentUtils.isSchemeUrl(url)) {
            IntentUtils.openSchemeUrl(context, url);
        } else {
            // Same as openBrowser, but also passes source as the "from" extra.
            Intent intent = new Intent(context, BaseBrowserActivity.class)
                    .putExtra("url", url)
                    .putExtra("from", source);
            context.startActivity(intent);
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(context, BaseBrowserActivity.class)
                .putExtra("url", url);
        context.startActivity(intent);

    }
}
