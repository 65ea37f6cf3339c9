/*
 * Intercepts navigations in the imported SDK's WebView. In-app scheme links are handled here,
 * links containing one of three listed external app schemes are handed to the system, and the
 * default client handles everything else. Both shouldOverrideUrlLoading overloads run the same
 * checks in the same order, so a change to one must be mirrored in the other.
 */
package f.p.a.t.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.LinkedList;

public class SchemeWebViewClient extends WebViewClient {

    public Activity activity;

    public SchemeWebViewClient(Activity activity) {
        new LinkedList<>();
        if (activity != null) {
            this.activity = activity;
        }
    }

    public boolean handleScheme(WebView view, String url) {

        if (IntentUtils.isSchemeUrl(url)) {
            final Uri uri = Uri.parse(url);
            // A /close link finishes the hosting activity. Any other in-app link is opened for
            // result with code 241, and counts as handled whether or not it could be opened.
            if ("/close".equals(uri.getEncodedPath())) {
                activity.finish();
            } else {
                IntentUtils.openSchemeForResult(activity, url, null, 241);
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (handleScheme(view, url)) {
            return true;
        }
        // contains matches these prefixes anywhere in the URL. NEW_TASK lets the start work from a
        // WebView context that is not an Activity. A failed start is only printed, and the load is
        // still reported as handled.
        if (url.contains("alipays://") || url.contains("weixin://") || url.contains("alipayqr://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    @TargetApi(21 )
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (handleScheme(view, url)) {
            return true;
        }
        if (url.contains("alipays://") || url.contains("weixin://") || url.contains("alipayqr://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            // If the default handling throws, the navigation is reported as handled, so the
            // WebView does not load it.
            try {
                return super.shouldOverrideUrlLoading(view, request);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }

}
