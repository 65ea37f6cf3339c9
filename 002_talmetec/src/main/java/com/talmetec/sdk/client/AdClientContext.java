/*
 * Holds the process-wide SDK state and performs one-time setup. init stores the application
 * context, the configuration and the screen size, and configures AdConfigManager. It then
 * registers the AdLoader, AdClickController and AdConfigService services, and starts reporting and
 * the request manager. A non-null client context marks setup as done.
 */
package com.talmetec.sdk.client;

import android.content.Context;
import android.util.DisplayMetrics;

import com.talmetec.sdk.ad.proxy.AdLoader;
import com.talmetec.sdk.ad.proxy.AdLoaderProxy;
import com.talmetec.sdk.adload.AdClickController;
import com.talmetec.sdk.adload.AdConfigService;
import com.talmetec.sdk.adload.AdRequestManager;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.config.AdConfigManager;
import com.talmetec.sdk.report.ReportManager2;
import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.support.CacheKeyBuilder;
import com.talmetec.sdk.view.dispatch.DispatcherAdLoader;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

/**
 * Process-wide SDK state: the application context, the screen size, the configuration and the
 * registered services.
 */
public final class AdClientContext {
    /**
     * Screen size in pixels, read once during init from the application's display metrics and zero
     * before that.
     */
    public static int displayWidth;
    public static int displayHeight;
    private static volatile Context clientContext;
    private static volatile SdkConfiguration configuration;

    private AdClientContext() {
    }

    /**
     * Synchronized and guarded by clientContext, so once a call has completed, later calls return
     * at once. clientContext is set only after the three services are registered, so isRealy turns
     * true once they exist, while ReportManager2 and AdRequestManager are initialised just after.
     */
    public static synchronized void init(Context context, SdkConfiguration sdkConfiguration) {
        if (clientContext != null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        configuration = sdkConfiguration;
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        AdConfigManager.getInstance().init(sdkConfiguration);
        ServiceLocator.register(AdLoader.class, new AdLoaderProxy(new DispatcherAdLoader()));
        ServiceLocator.register(AdClickController.class, new AdClickController());
        ServiceLocator.register(AdConfigService.class, new AdConfigService(AdRequestManager.getInstance()));
        clientContext = app;
        ReportManager2.getDefault().init(app);
        AdRequestManager.getInstance().init(app);
    }

    public static boolean isRealy() {
        return clientContext != null;
    }

    public static Context getClientContext() {
        return clientContext;
    }

    public static SdkConfiguration getConfiguration() {
        return configuration;
    }

    public static void setAdRetryPolicy(AdClientRequest request, AdRetryPolicy policy) {
        request.adRetryPolicy = policy;
    }

    /**
     * When concurrent is set, the request is marked through CacheKeyBuilder before the splash load
     * starts.
     */
    public static void loadSplashAd(AdClientRequest request, SplashAdListener listener, boolean concurrent) {
        if (concurrent) {
            CacheKeyBuilder.putExtra(request, CacheKeyBuilder.CONCURRENT, true);
        }
        request.loadSplashAd(listener);
    }
}
