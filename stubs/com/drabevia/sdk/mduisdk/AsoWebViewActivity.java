// Stand-in for the task-wall SDK's task list screen: a plain WebView on the given URL, titled.
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class AsoWebViewActivity extends Activity {

    public static void openNewsTaskList(Activity activity, String url, String title, int type, boolean fullScreen) {
        activity.startActivity(new Intent(activity, AsoWebViewActivity.class)
                .putExtra("url", url).putExtra("title", title).putExtra("type", type).putExtra("fullScreen", fullScreen));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
