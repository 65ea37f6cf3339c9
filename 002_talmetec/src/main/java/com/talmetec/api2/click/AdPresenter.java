/*
 * present takes the first item of a loaded response and its Bitmap payload, replaces the contents
 * of the request's container with a layout built in code, and posts a ReadyCheckRunnable on that
 * layout. bindAdContent relies on the fields present filled: it wires the touch and click
 * listeners, starts the skip countdown and reports exposure. The click, landing-page and download
 * helpers all read the same adItem and clickResult.
 */
package com.talmetec.api2.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmetec.api2.common.AdCallbackRegistry;
import com.talmetec.api2.common.ApiDownloadHelper2;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.ClickResult;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.report.UrlReporter;
import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.sdk.R;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.ResourceHelper;
import com.talmetec.sdk.config.AdConfigManager;
import com.talmetec.sdk.config.AdServerConfig;

/**
 * Shows an API splash: the ad image full size in the request's container with a skip countdown.
 * A tap on the image tracks the click and opens the ad (deep link, installed app, download or
 * landing page); the countdown's end, the skip label or the click ends the splash.
 */
public class AdPresenter {
    static final String TAG = "APSLSHHDLER";
    JuHeApiAdResponse response;
    JuHeApiAdResponse.AdResponse.AdItem adItem;
    AdResultCallback reporter;
    ViewGroup container;
    View rootView;
    ImageView imageView;
    TextView skipView;
    Bitmap bitmap;
    /**
     * The touch tracker, the click report, the exposure report and the landing-page macros all
     * share this one ClickResult, so each sees the last recorded touch.
     */
    ClickResult clickResult = new ClickResult();
    SkipCountDownTimer countDownTimer;
    /** The landing page opened for the ad, null while none is open. */
    String webView;
    boolean completed;

    public void present(JuHeApiAdResponse response, AdResultCallback callback) {
        this.response = response;
        this.reporter = callback;
        // An empty item list stops here with IMAGE_EMPTY before any view is touched, so the
        // container keeps its old content.
        if (response.response.items.isEmpty()) {
            callback.onError(AdError2.IMAGE_EMPTY);
            return;
        }
        adItem = response.response.items.get(0);
        // The response's payload must already hold the ad image as a Bitmap, or this cast throws.
        bitmap = (Bitmap) response.payload;
        container = response.getRequest().getAdContainer();
        rootView = createSplashLayout(container.getContext());
        imageView = rootView.findViewById(R.id.img_splash);
        container.removeAllViews();
        container.addView(rootView);
        // Posting queues the next step behind the current one on the view's message queue, so it
        // runs after the layout has been added.
        rootView.post(new ReadyCheckRunnable(this));
    }

    View createSplashLayout(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(context);
        image.setId(R.id.img_splash);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        skipView = new TextView(context);
        skipView.setTextSize(14);
        skipView.setBackgroundResource(ResourceHelper.getDrawableId(context, "jhsdk_tvbg"));
        // Padding is 8dp converted to pixels. For example, at density 3 pad is 24, which gives 24
        // by 12 padding, a 72 top margin and a 48 right margin.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        skipView.setPadding(pad, pad / 2, pad, pad / 2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        lp.topMargin = pad * 3;
        lp.rightMargin = pad * 2;
        root.addView(skipView, lp);
        return root;
    }

    void bindAdContent(ImageView imageView, Bitmap bitmap) {
        AdLog.debug(TAG, "bindAdContent enter");
        imageView.setImageBitmap(bitmap);
        // ClickTracker records the touch and returns false, so the click listener set next still
        // fires.
        imageView.setOnTouchListener(new ClickTracker(clickResult, new AdClickListener(this)));
        imageView.setOnClickListener(new ImageClickListener(this));
        AdServerConfig config = AdConfigManager.getInstance().getServerConfig(response.getRequest().getCodeId());
        // A server skip time of zero or less falls back to 5 seconds. For example, 3 gives a
        // countdown of 3000 ms ticking every 1000 ms.
        int skipTime = config.getSkipTime() > 0 ? config.getSkipTime() : 5;
        skipView.setText(String.format("跳过 %d", skipTime));
        // With skip disabled, the label is hidden and gets no listener, so the user cannot end the
        // splash by tapping it.
        if (config.isSkipDisabled()) {
            skipView.setVisibility(View.GONE);
        } else {
            skipView.setOnClickListener(v -> {
                hideAd();
                completeAd();
            });
        }
        countDownTimer = new SkipCountDownTimer(skipView, new CloseCallback(this), skipTime * 1000L, 1000, new ProgressCallback(this), true);
        countDownTimer.start();
        // Exposure is reported after the countdown has started, and only then does the callback
        // learn that the ad is shown.
        UrlReporter.report("onAdExposure", adItem.exposeUrls, clickResult);
        reporter.onAdShown();
    }

    void onTick(long leftMs) {
        reporter.onTick(leftMs);
    }

    /** Stops the countdown while the ad is being opened. */
    void pauseVideo() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    void trackClick() {
        UrlReporter.report("onAdClick", adItem.clickUrls, clickResult);
    }

    void onImageClicked() {
        reporter.onAdClick(imageView, clickResult);
    }

    /** Downloads the APK behind the URL. */
    void openUrl(String url) {
        // An empty URL is reported as CLICK_URL_EMPTY instead of being passed on to the
        // downloader.
        if (TextUtils.isEmpty(url)) {
            reporter.onError(AdError2.CLICK_URL_EMPTY);
        } else {
            ApiDownloadHelper2.download(AdClientContext.getClientContext(), url);
        }
    }

    void openLandingPage() {
        String url = adItem.getLandingUrl();
        if (TextUtils.isEmpty(url)) {
            reporter.onError(AdError2.CLICK_URL_EMPTY);
            return;
        }
        // Click macros in the URL are filled from the recorded touch before the page opens.
        webView = UrlReporter.replaceMacros(url, clickResult);
        String requestId = response.getRequest().getRequestId();
        // The callback is registered under the request id before the activity starts, so it is
        // already in place when the page opens.
        AdCallbackRegistry.getInstance().register(requestId, new WebViewCallback(this));
        ApiWebViewActivity.start(AdClientContext.getClientContext(), adItem.title, webView, requestId);
    }

    void hideAd() {
        pauseVideo();
        if (container != null && rootView != null) {
            container.removeView(rootView);
        }
    }

    /** Ends the splash once, whichever way it ends. */
    void completeAd() {
        // The flag is never reset in this class, so one presenter reports completion at most once.
        if (!completed) {
            completed = true;
            reporter.onAdCompleted();
        }
    }
}
