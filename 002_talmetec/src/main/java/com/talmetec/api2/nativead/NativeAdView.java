/*
 * Wraps one ad item from a JuHe API response as native ad data that a host binds to its own views.
 * bindView sets click listeners and, for an AdLayout target, starts exposure tracking.
 * dispatchDraw then reports a single exposure the first time the tracker's view is shown. onClick
 * acts on only the first click and routes it to a deep link, an installed-app intent, a download
 * or an in-app web page, reporting click events and URLs on the way. bindView must run before
 * clicks or draws because it sets adCallback. recycle detaches listeners and swaps in a no-op
 * callback.
 */
package com.talmetec.api2.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.click.ClickUrlFetcher;
import com.talmetec.api2.common.AdCallbackRegistry;
import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.common.ApiDownloadHelper2;
import com.talmetec.api2.report.EventBuilder;
import com.talmetec.api2.report.UrlReporter;
import com.talmetec.api2.request.MainHandler;
import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.sdk.config.AdServerConfig;
import com.talmetec.sdk.adload.AdConfigService;
import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.view.AdLayout;
import com.talmetec.sdk.client.view.AdLayoutStatusListener;
import com.talmetec.sdk.client.view.ApiAdUrlDefine;
import com.talmetec.sdk.common.util.IntentUtils;
import com.talmetec.sdk.common.lifecycle.BaseRecyclable;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.view.feedlist2.StrategyResultState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NativeAdView extends BaseRecyclable implements View.OnClickListener, NativeAdData,
        AdLayoutStatusListener {

    JuHeApiAdResponse request;
    AdLayout adLayout;
    AdCallback adCallback;
    int state;
    StrategyResultState viewStatus = StrategyResultState.INIT;
    JuHeApiAdResponse.AdResponse.AdItem adData;
    /**
     * Set true after the first exposure report so dispatchDraw reports at most once per instance.
     */
    private boolean exposed = false;
    private ExposureTracker exposureTracker;
    /**
     * Counts handled clicks; onClick ignores everything once this reaches 1.
     */
    private int clickCount = 0;
    private JuHeApiAdResponse.AdResponse adResponse;
    private String adKey;


    public NativeAdView(JuHeApiAdResponse request, JuHeApiAdResponse.AdResponse.AdItem adData,
                        JuHeApiAdResponse.AdResponse adResponse) {
        this.adData = adData;
        this.adResponse = adResponse;
        this.request = request;
        // The key is codeId, an underscore and a random UUID, e.g. "1001_" followed by the UUID,
        // so two views of the same slot never share a key.
        this.adKey = request.getRequest().getCodeId() + "_" + UUID.randomUUID().toString();
    }

    @Override
    public boolean isDownloadAd() {
        return adData.isDownloadAd();
    }

    @Override
    public boolean isAutoOpen() {
        return adResponse.isAutoOpen();
    }

    @Override
    public boolean tryDownload() {
        Context context = AdClientContext.getClientContext();
        // Tries the deep link first and downloads only when that fails and the item is a download
        // ad; the result is true only when ApiDownloadHelper2.download reports success, so an
        // opened deep link also yields false.
        if (!AdUtils.openDeepLink(context, adData.getDeepLink())) {
            if (adData.isDownloadAd()) {
                return ApiDownloadHelper2.download(context, adData.getClickApiUrl());
            }
        }
        return false;
    }

    @Override
    public String getLandingUrl() {
        return adData.getLandingUrl();
    }

    public String getAdKey() {
        return adKey;
    }

    /**
     * @param targetView: 目标View，可以是自定义View。
     * @param clickViews: 希望响应点击的View的集合，targetView也可以作为响应点击的View。比如在adapter中传入convertView,
     *                    如果targetView是convertView的子view，则可以将convertView传入，因为convertView可作为响应点击的View。
     */
    @Override
    public View bindView(View targetView, List<View> clickViews, AdCallback adCallback) {
        AdLog.debug("AIADITRFCEAPIMPL", "bindView enter , HE = %s , title = %s", exposed, getTitle());
        ArrayList<View> clickableView = new ArrayList<>();
        this.adCallback = adCallback;
        AdLayout mAdLayout = null;
        // The target view is added ahead of the caller's list unless already present, so it always
        // receives this click listener without being added twice by this method.
        if (clickViews != null) {
            if (clickViews.indexOf(targetView) == -1) {
                AdLog.info("AIADITRFCEAPIMPL", "bindView enter, add clickable view");
                clickableView.add(targetView);
            }
            AdLog.info("AIADITRFCEAPIMPL", "bindView enter, view = " + targetView + " , clickableViews " +
                    "size = " + clickViews.size());
            clickableView.addAll(clickViews);
        } else {
            clickableView.add(targetView);
        }
        setClickListeners(clickableView);
        // Only an AdLayout target gets the status listener and an exposure tracker; for any other
        // view the tracker is not replaced and the method returns null.
        if (targetView instanceof AdLayout) {
            AdLog.debug("AIADITRFCEAPIMPL", "VW instanceof AL");
            this.adLayout = mAdLayout = (AdLayout) targetView;
            adLayout.setViewStatusListenerJuHeApi(this);
            trackExposure(adLayout, true);
            AdLog.debug("AIADITRFCEAPIMPL", "VW instanceof AL END view = " + targetView);
        } else {
            AdLog.debug("AIADITRFCEAPIMPL", "VW !instanceof AL");
        }
        return mAdLayout;
    }

    /**
     * @param view:   被跟踪曝光的View
     */
    private void trackExposure(View view, boolean reForm) {
        // Creates a new tracker for the given view each call; dispatchDraw consults it through
        // AdUtils.isShown and reads its expose id.
        exposureTracker = new ViewExposureTracker(view, this);
    }

    private void setClickListeners(ArrayList<View> clickableViews) {
        for (int i = 0; i < clickableViews.size(); i++) {
            clickableViews.get(i).setOnClickListener(this);
        }
    }

    @Override
    public String getTitle() {
        return adData.title;
    }

    @Override
    public String getImageUrl() {
        List<String> imageList = adData.getImageList();
        // First image, or null when the list is null or empty; getIconUrl and getVideoUrl follow
        // the same rule.
        if (imageList != null && imageList.size() > 0) {
            return imageList.get(0);
        }
        return null;
    }

    @Override
    public List<String> getIconUrls() {
        return adData.getIconList();
    }

    @Override
    public String getIconUrl() {
        List<String> imageList = adData.getIconList();
        if (imageList != null && imageList.size() > 0) {
            return imageList.get(0);
        }
        return null;
    }

    @Override
    public String getVideoUrl() {
        List<String> videoList = adData.getVideoList();
        if (videoList != null && videoList.size() > 0) {
            return videoList.get(0);
        }
        return null;
    }

    @Override
    public boolean recycle() {
        AdLog.debug("AIADITRFCEAPIMPL", "recycle enter , title = %s", getTitle());
        super.recycle();
        if (request != null) {
            // The registry entry keyed by request id is the one openWebPage registers; removing it
            // stops the web page from calling back into a recycled view.
            AdCallbackRegistry.getInstance().unregister(request.getRequest().getRequestId());
        }
        if (adLayout != null) {
            // The EMPTY listener, rather than null, keeps the layout from calling back into this
            // object after recycling.
            adLayout.setViewStatusListenerJuHeApi(AdLayoutStatusListener.EMPTY);
            adLayout = null;
        }
        // The no-op callback lets any late click or draw callback run without reaching the host.
        adCallback = AdCallback.NO_OP;
        if (exposureTracker != null) {
            exposureTracker.recycle();
        }
        return true;
    }

    private void openWebPage(ApiAdUrlDefine apiAdUrlDefine) throws ApiActivityNullException {

        final String webUrl = adData.webUrl;
        // An empty web URL is reported to the host as error 50008 and nothing is opened.
        if (TextUtils.isEmpty(webUrl)) {
            adCallback.onError(new AdError2(50008, "跳转地址异常"));
            return;
        }

        AdLog.info("Recycler", "startWebActivity = " + webUrl);
        // Macros in the URL are filled from apiAdUrlDefine, the touch and size values recorded for
        // this click.
        String finalUrl = UrlReporter.replaceMacros(webUrl, apiAdUrlDefine);

        AdLog.info("Recycler", "startWebActivity final = " + finalUrl);
        WebPageCallback webPageCallback = new WebPageCallback(this);
        // Registered before the activity starts, so the page can find its callback by request id.
        AdCallbackRegistry.getInstance().register(request.getRequest().getRequestId(), webPageCallback);
        String codeId = request.getRequest().getCodeId();
        AdServerConfig serverConfig = ServiceLocator.get(AdConfigService.class).getServerConfig(codeId);
        // Skip time is 0 when the server config disables skipping, otherwise the configured value.
        int skipTime = serverConfig.isSkipDisabled() ? 0 : serverConfig.getSkipTime();
        ApiWebViewActivity.start(request.getRequest().getContext(), adData.title, finalUrl,
                request.getRequest().getRequestId(), skipTime);
    }

    private void startDownload(String downloadUrl, final ApiAdUrlDefine apiAdUrlDefine) {
        try {
            // An empty URL does nothing; any Throwable during setup is printed and swallowed, so
            // the host gets no error callback from here.
            if (!TextUtils.isEmpty(downloadUrl)) {
                ApiDownloadHelper2 apiDownloadHelper2 = new ApiDownloadHelper2(request.getRequest().getContext().getApplicationContext(), request,
                        new DownloadCallback(this, apiAdUrlDefine));
                apiDownloadHelper2.start(downloadUrl, adData.packageName, getTitle());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        AdLog.debug("AIADITRFCEAPIMPL", "onClick enter , IRCY = %s", isRecycled());
        // Clicks on a recycled view are ignored entirely, before the counter is touched.
        if (isRecycled()) {
            return;
        }
        // Only the first click is acted on for the lifetime of this instance; later clicks are
        // logged and dropped.
        if (clickCount >= 1) {
            AdLog.info("AIADITRFCEAPIMPL", "limit click, current(" + clickCount + ")");
            return;
        }
        clickCount++;
        adCallback.onAdClick();
        ApiAdUrlDefine apiAdUrlDefine;
        // Without a bound AdLayout no touch data exists, so an empty ApiAdUrlDefine is used for
        // macro replacement.
        if (adLayout == null) {
            apiAdUrlDefine = new ApiAdUrlDefine();
        } else {
            apiAdUrlDefine = adLayout.juHeApiAdUrlDefine;
        }
        AdLog.info("AIADITRFCEAPIMPL", "feedsListFrameLayout2 juHeApiAdUrlDefine = " + apiAdUrlDefine);
        // Float division, so a zero view width or height logs Infinity or NaN instead of throwing.
        AdLog.info("AIADITRFCEAPIMPL", "action e x = " + ((float) apiAdUrlDefine.downX / apiAdUrlDefine.viewWidth)
                + " ,y = " + ((float) apiAdUrlDefine.downY / apiAdUrlDefine.viewHeight));
        EventBuilder.create("click", request).send();
        UrlReporter.replaceUrls("onAdClick", adData.clickUrls, apiAdUrlDefine);
        // If getContext throws, context stays null and openDeepLink returns false, so the click
        // falls through to the download or web branches.
        Context context = null;
        try {
            context = request.getRequest().getContext();
        } catch (ApiActivityNullException apiActivityNullException) {
            apiActivityNullException.printStackTrace();
        }
        if (AdUtils.openDeepLink(context, adData.getDeepLink())) {
            return;
        }
        if (adData.isDownloadAd()) {
            Context clientContext = AdClientContext.getClientContext();
            // For download ads a resolvable landing URL, such as one an installed app handles, is
            // opened first and skips the download.
            if (IntentUtils.canResolve(clientContext, getLandingUrl())) {
                Intent intent = IntentUtils.createIntent(clientContext, getLandingUrl());
                if (intent != null) {
                    AdLog.info("Recycler", "intent = " + intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    clientContext.startActivity(intent);
                    return;
                }
            }
            // Click type 2 fetches the real download URL asynchronously; any other type downloads
            // straight from getDownloadUrl.
            if (adData.getClickType() == 2) {
                //直接使用JuHe api 下载
                ClickUrlFetcher.fetchClickUrl(adData.getClickApiUrl(), new ClickUrlFetcher.ClickUrlCallback() {
                    @Override
                    public void onResult(ClickUrlFetcher.ClickUrlResponseData response) {
                        if (response.isEmpty()) {
                            AdLog.info("Recycler", "ClickUrlRequestJuHeApi onResult enter, empty");
                        } else {
                            AdLog.info("Recycler", "ClickUrlRequestJuHeApi onResult enter, clickUrlResponse" +
                                    " = " + response);
                            // This is the same ApiAdUrlDefine object, so setting clickId also
                            // changes the instance held by adLayout.
                            ApiAdUrlDefine juHeApiAdUrlDefine = apiAdUrlDefine;
                            juHeApiAdUrlDefine.clickId = response.clickId;
                            startDownload(response.clickUrl, juHeApiAdUrlDefine);
                        }
                    }
                });
            } else {
                startDownload(adData.getDownloadUrl(), apiAdUrlDefine);
            }
        } else {
            // Non-download ads open the in-app web page; a missing context is only printed.
            try {
                openWebPage(apiAdUrlDefine);
            } catch (ApiActivityNullException apiActivityNullException) {
                apiActivityNullException.printStackTrace();
            }
        }
    }

    /**
     * The window callbacks below only log and change no state.
     */
    public void onWindowVisibilityChanged(int visibility)
    {
        AdLog.info("AIADITRFCEAPIMPL", "onWindowVisibilityChanged enter , visibility = " + visibility);
    }

    public void onAttachedToWindow()
    {
        AdLog.info("AIADITRFCEAPIMPL", "onAttachedToWindow enter");
    }

    public void onDetachedFromWindow()
    {
        AdLog.info("AIADITRFCEAPIMPL", "onDetachedFromWindow enter");
    }

    /**
     * 某一次dispatchDraw回调就是一次展示倾向
     */

    public void dispatchDraw(Canvas canvas) {
        // The first draw in which the tracker's view passes AdUtils.isShown fires the exposure
        // callback, an exposure event carrying the tracker's expose id, and the exposure URLs,
        // then posts ExposeRunnable to run after 1000 ms. With no tracker the check fails and
        // nothing is reported.
        if (!this.exposed && AdUtils.isShown(this.exposureTracker)) {
            this.adCallback.onAdExposure();
            EventBuilder.create("exposure", this.request).appendField("expose_id", this.exposureTracker.getExposeId()).send();
            UrlReporter.sendReports("onAdExposure", this.adData.exposeUrls);
            this.exposed = true;
            MainHandler.getInstance().postDelayed(new ExposeRunnable(this), 1000L);
        } else {
            AdLog.debug("AIADITRFCEAPIMPL", "CH FAIL");
        }
        // isShown runs a second time here only for the log line.
        AdLog.info("AIADITRFCEAPIMPL", "dispatchDraw enter , SdkHelper.isShown(nativeAdViewExt) = " + AdUtils.isShown(this.exposureTracker));
    }
}
