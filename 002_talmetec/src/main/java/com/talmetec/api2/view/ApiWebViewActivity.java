/*
 * Shows the landing page for an ad click inside a plugin-hosted activity, with an optional
 * countdown that holds the back controls until it ends. The start methods pack the title, URL,
 * request id and skip seconds into an Intent, and initialize reads them back; the request id
 * selects an ActivityCallback from CallbackManager. Web URLs load into the AdWebView, while other
 * schemes are handed to an ACTION_VIEW intent and this screen finishes. skipEnabled is shared with
 * ReturnCountDownListener, which clears it when the countdown ends, and onDestroy reports view
 * statistics through the callback before tearing down the web view.
 */
package com.talmetec.api2.view;

import com.talmetec.sdk.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmetec.api2.common.CallbackManager;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.view.AdWebView;
import com.talmetec.sdk.facade.BasicPluginActivity;
import com.talmetec.sdk.support.AdCompatUtils;
import com.talmetec.sdk.support.SkipCountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class ApiWebViewActivity extends BasicPluginActivity {

    /**
     * Passes a skip time of 0, so skipEnabled ends up false and no countdown is started.
     */
    public static void start(
            Context context,
            String title,
            String clickUrl,
            String requestId) {
        start(
                context,
                title,
                clickUrl,
                requestId,
                0
        );
    }

    public static void start(
            Context context,
            String title,
            String clickUrl,
            String requestId,
            int skipTime) {
        Intent intent = new Intent();
        intent.putExtra("mClickUrl", clickUrl);
        intent.putExtra("title", title);
        intent.putExtra("requestId", requestId);
        intent.putExtra("skipTime", skipTime);
        // NEW_TASK allows the launch to come from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdCompatUtils.startActivity(
                intent,
                ApiWebViewActivity.class.getName()
        );
    }

    private String title = "";
    private String clickUrl;
    private long startTime;
    private long loadTime;
    private SkipCountDownTimer countDownTimer;
    private Exception loadException;
    AdWebView webView;
    /**
     * Never null after initialize, because a missing registered callback is replaced by DEFAULT,
     * so later calls need no null check.
     */
    ActivityCallback callback = ActivityCallback.DEFAULT;
    // 跳过功能
    boolean skipEnabled = true;
    private int skipTime = 0;

    @Override
    public void onCreate(Activity activity, Intent intent, Bundle savedInstanceState) {
        AdLog.log("ApiWebViewActivity","onCreate ----- ");
        initialize(activity, intent);
    }

    private void initialize(Activity activity, Intent intent) {
        // Start of the timing window for both stayTime and loadPageTime in release.
        startTime = System.currentTimeMillis();
        View layoutView = LayoutFactory.createWebViewLayout(activity);
        // The content view must be set before initView, because its findViewById calls look up ids
        // that LayoutFactory created.
        activity.setContentView(layoutView);
        clickUrl = intent.getStringExtra("mClickUrl");
        title = intent.getStringExtra("title");
        String requestId = intent.getStringExtra("requestId");
        skipTime = intent.getIntExtra("skipTime", 0);
        skipEnabled = skipTime > 0 ? true : false;
        ActivityCallback callback = CallbackManager.getInstance().getCallback(requestId);
        this.callback = (callback == null ? ActivityCallback.DEFAULT : callback);
        // initView assigns webView, so it has to run before loadContent uses it.
        initView();
        loadContent(layoutView);
    }

    private void startCountDown(View layoutView) {
        if (skipEnabled) {
            TextView title = ((TextView) layoutView.findViewById(R.id.jhsdk_constant_normal_info));
            View skipView = layoutView.findViewById(R.id.jhsdk_close_ad);
            title.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.GONE);
            countDownTimer = new SkipCountDownTimer(
                    new ReturnCountDownListener(this, title, skipView),
                    (skipTime * 1000),
                    1 * 1000
            );
            countDownTimer.start();
        }
    }

    private void loadContent(View layoutView) {
        try {
            AdLog.log("clickUrl = ", clickUrl);
            // Only http and https go into the web view; any other scheme goes to whichever app
            // handles ACTION_VIEW, and this screen closes.
            if (clickUrl.startsWith("http:") || clickUrl.startsWith("https:")) {
                webView.loadUrl(clickUrl);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                startActivity(intent);
                finish();
            }
            // Reached from both branches, so onPageReady and the countdown also run after the
            // hand-off to an external app.
            ActivityCallback callback = this.callback;
            callback.onPageReady();
            startCountDown(layoutView);
        } catch (Exception e) {
            e.printStackTrace();
            // Kept only as a flag, which release reports as loadException = 1.
            loadException = e;
        }
        // Sits outside the try block, so the download listener is set even when loading threw.
        webView.setDownloadListener(new AdDownloadListener(this));
    }

    private void initView() {
        findViewById(R.id.jhsdk_close_ad).setOnClickListener(new CloseClickListener(this));
        TextView tvTitle = (TextView) findViewById(R.id.jhsdk_back_title);
        tvTitle.setText(title);
        webView = (AdWebView) findViewById(R.id.jhsdk_web_web);
        webView.setTitleView(tvTitle);
        AdLog.log("ApiWebViewActivity","initView -----title =  " + title);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Statistics are gathered before the timer is cancelled and before the web view is
        // destroyed.
        release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void release() {
        // With a start of 1000 and a finish of 1800, loadTime is 800, so loadPageSuc is 1 and
        // loadPageTime is 800; a negative result reports 0 for both.
        loadTime = webView.getPageFinishedTime() - startTime;
        Map<String, Long> extras = new HashMap<>();
        extras.put("stayTime", (System.currentTimeMillis() - startTime));
        extras.put("hadClick", (webView.hasClicked() == true ? 1L : 0L));
        extras.put("hadMove", (webView.hasMoved() == true ? 1L : 0L));
        extras.put("loadPageSuc", (loadTime >=0 ? 1L : 0L));
        extras.put("loadPageTime", (loadTime >0 ? loadTime : 0L));
        extras.put("loadException", (loadException == null ? 0L : 1L));
        extras.put("loadProgress", webView.getLoadProgress());
        callback.reportStats(extras);
        if (webView != null) {
            webView.stopLoading();
            // Blank HTML is loaded, the view is detached from its parent, and only then is it
            // destroyed, so the page is dropped before the view is released.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public int dispatchActivityKeyEvent(KeyEvent event) {
        // Back returns 4 only while the skip countdown is active; every other key, and back after
        // the countdown ends, returns 2.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && skipEnabled){
            return 4;
        }else{
            return 2;
        }
    }

    public interface ActivityCallback {

        ApiWebViewActivity.ActivityCallback DEFAULT = new DefaultActivityCallback();

        void onUrlResolved(String url);

        void onPageReady();

        void reportStats(Map<String, Long> extras);

    }

}
