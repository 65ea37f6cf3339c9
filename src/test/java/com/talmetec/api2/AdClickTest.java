/*
 * Exercises click paths of the SDK's API ads against the ad endpoints of the server StandInServer
 * starts. A tapped reward ad opens ApiWebViewActivity on the server's page and reports the click.
 * A tapped download banner goes through the click and APK endpoints to InstallerActivity, whose
 * own tap starts a package-install intent. setUp binds the SDK to the current Robolectric
 * application before each test. nextScreen turns the app's next matching started intent into a
 * running PluginProxyActivity. Endpoint counts from AdSdkEndpoints.hits are read before an action
 * and compared after it, so hits left by earlier tests do not matter.
 */
package com.talmetec.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.until;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talmetec.api2.rewardvideo.InstallerActivity;
import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.sdk.R;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.facade.AdPluginImpl;
import com.talmetec.sdk.facade.PluginProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import standin.server.AdSdkEndpoints;
import standin.server.StandInServer;

/** Clicks on the SDK's API ads, served by the stand-in's /adsdk: a landing page, and a download ad's APK. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AdClickTest {
    /**
     * Set anew in setUp and used both to read started intents and to register the package
     * installer.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The SDK keeps the first application it was given; a process has only one.
        app = RuntimeEnvironment.getApplication();
        AdPluginImpl.getInstance().init(app);
        // AdClientContext keeps its context in a static field; overwriting it by reflection makes
        // it this test's application instead of one left over from an earlier test.
        ReflectionHelpers.setStaticField(AdClientContext.class, "clientContext", app);
    }

    /**
     * Goes through dispatchTouchEvent with a down and an up at (12, 14), 50 ms apart, rather than
     * performClick, so the view's touch handling runs as it would for a finger.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 14, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 14, 0));
    }

    /** The plugin screen of the class the SDK starts next, running its clock on as it waits (Volley hands answers over late). */
    PluginProxyActivity nextScreen(Class<?> plugin) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. getNextStartedActivity consumes each
        // intent it returns, so intents for other plugin classes are dropped on the way.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && plugin.getName().equals(intent.getStringExtra(PluginProxyActivity.EXTRA_PLUGIN_CLASS))) {
                // Launches the proxy screen from the intent, as the system would, so its plugin
                // view is built.
                return Robolectric.buildActivity(PluginProxyActivity.class, intent).setup().get();
            }
            // Moves the looper clock on by the same 20 ms that is slept in real time, so both
            // delayed main-thread work and network answers can arrive.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        throw new AssertionError("no " + plugin.getSimpleName());
    }

    @Test
    public void tapOnTheRewardAdOpensItsLandingPage() throws Exception {
        // The slot is configured on the server before the request below names it by the same code
        // id.
        AdSdkEndpoints.configureSlot("reward-click", 22, 0, 0);
        // A one-element array lets the anonymous listener count clicks from inside its callback.
        int[] clicked = {0};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdRequest.Builder(activity).setCodeId("reward-click").setUserID("u1").build().loadRewardVideoAd(new RewardVideoAdListener() {
            public void onAdError(com.talmetec.sdk.client.AdError error) {
            }

            public void onAdExposure() {
            }

            public void onAdClicked() {
                clicked[0]++;
            }

            public void onAdShow() {
            }

            public void onAdDismissed() {
            }

            public void onAdVideoCompleted() {
            }
        });
        // The request is not only-load-data, so loading it ends in the SDK starting the
        // RewardActivity plugin screen.
        PluginProxyActivity screen = nextScreen(com.talmetec.api2.rewardvideo.RewardActivity.class);
        // Baseline taken before the tap, so only this test's click tracking is counted.
        int clicks = AdSdkEndpoints.hits("/track/click");

        tap(screen.findViewById(R.id.jhsdk_root_view));
        PluginProxyActivity page = nextScreen(ApiWebViewActivity.class);
        WebView web = page.findViewById(R.id.jhsdk_web_web);
        // start() is used here for the base address it returns; the page path is appended straight
        // to it.
        assertEquals(StandInServer.start() + "adsdk/page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, clicked[0]);
        // The onAdClicked callback has already counted 1 by now, while the click-tracking hit is
        // awaited because it arrives asynchronously.
        assertTrue(until(() -> AdSdkEndpoints.hits("/track/click") > clicks));
    }

    @Test
    public void clickOnADownloadAdEndsOnTheInstallerScreen() throws Exception {
        // Configured with an extra true argument, unlike the reward slot.
        AdSdkEndpoints.configureSlot("banner-download", 22, 0, 0, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int exposes = AdSdkEndpoints.hits("/track/expose");
        new AdRequest.Builder(activity).setCodeId("banner-download").setAdContainer(container).build().loadBannerAd(BannerAdListener.EMPTY);
        // Waits until the banner view has been added to the container.
        assertTrue(until(() -> container.getChildCount() > 0));
        // Drawn, as on a screen, until its exposure: a user taps a banner they have seen.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            // Math.max(1, ...) keeps the bitmap at least 1×1, since createBitmap rejects a zero
            // width or height, which a container with no layout yet has.
            container.draw(new Canvas(Bitmap.createBitmap(Math.max(1, container.getWidth()), Math.max(1, container.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        assertTrue(until(() -> AdSdkEndpoints.hits("/track/expose") > exposes));
        // Baselines for the click API and APK download, so exactly one of each can be asserted
        // after the tap.
        int clickApi = AdSdkEndpoints.hits("/click");
        int apk = AdSdkEndpoints.hits("/app.apk");

        tap(container.getChildAt(0));
        PluginProxyActivity installer = nextScreen(InstallerActivity.class);
        assertEquals(clickApi + 1, AdSdkEndpoints.hits("/click"));
        assertEquals(apk + 1, AdSdkEndpoints.hits("/app.apk"));
        // A non-empty title shows the installer screen was filled from the ad's data.
        assertTrue(((TextView) installer.findViewById(R.id.jhsdk_ad_title)).getText().length() > 0);

        // A package installer, as a device has, for the installer screen's tap to hand the APK to.
        ComponentName packageInstaller = new ComponentName("com.android.packageinstaller", "InstallStart");
        // The filter matches ACTION_VIEW with a content: URI of the APK MIME type, the kind of
        // intent the checks below expect to resolve.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("content");
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(packageInstaller);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(packageInstaller, filter);
        installer.findViewById(R.id.jhsdk_root_view).performClick();
        // The installer screen's tap must have started exactly this intent as the app's next
        // activity.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI whose authority is the app's package name
        // followed by .wy.fileprovider.
        assertEquals(app.getPackageName() + ".wy.fileprovider", install.getData().getAuthority());
    }
}
