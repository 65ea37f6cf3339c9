/*
 * Covers splash, banner and feed ads requested through AdRequest against the ad endpoints of the
 * server StandInServer starts. await moves Robolectric's main-looper clock on in 20 ms steps
 * alongside real sleeps, for up to 500 rounds, so network answers and delayed main-thread work can
 * both arrive. container installs a full-screen FrameLayout as the activity's content for the ad
 * to fill. Splash and Banner record their callbacks in atomics that the await conditions read. The
 * tests check several things: what is shown, the countdown text, click and exposure tracking
 * through before-and-after hit counts, the fallback from a failing splash source, and the single
 * AdLayout a feed request returns.
 */
package com.talmetec.sdk.view.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmetec.sdk.R;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.view.AdLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.AdSdkEndpoints;
import standin.server.StandInServer;

/** Splash, banner and feed ads asked for through the SDK's client API, served by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AdDispatchersTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Runs the main looper, its clock going on with the time waited (Volley hands images over 100 ms late). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Stops as soon as done holds, or silently after 500 rounds (about ten seconds); a timeout
        // surfaces only through the caller's assertions.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static FrameLayout container(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs pending main-looper work so the new content view is attached before an ad is
        // requested into it.
        ShadowLooper.idleMainLooper();
        return container;
    }

    static class Splash implements SplashAdListener {
        final AtomicReference<AdError> error = new AtomicReference<>();
        final AtomicInteger shown = new AtomicInteger();
        final AtomicInteger clicked = new AtomicInteger();
        final AtomicInteger dismissed = new AtomicInteger();

        public void onAdError(AdError e) {
            error.set(e);
        }

        public void onAdClicked() {
            clicked.incrementAndGet();
        }

        public void onAdShow() {
            shown.incrementAndGet();
        }

        public void onAdExposure() {
        }

        public void onAdDismissed() {
            dismissed.incrementAndGet();
        }
    }

    Splash loadSplash(Activity activity, FrameLayout container, String codeId) throws InterruptedException {
        Splash listener = new Splash();
        new AdRequest.Builder(activity).setCodeId(codeId).setAdContainer(container).build().loadSplashAd(listener);
        // Returns once the splash has shown or failed, or once await gives up, whichever comes
        // first.
        await(() -> listener.shown.get() > 0 || listener.error.get() != null);
        return listener;
    }

    /**
     * Dispatches a down and an up at (12, 14), 50 ms apart, so the view's touch handling runs
     * instead of a plain performClick.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 14, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 14, 0));
    }

    @Test
    public void splashShowsCountsDownAndReportsAClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = container(activity);
        AdSdkEndpoints.configureSlot("splash-1", 22, 0, 0);
        Splash listener = loadSplash(activity, container, "splash-1");
        assertNull(listener.error.get());
        assertEquals(1, listener.shown.get());
        ShadowLooper.idleMainLooper();
        // The splash image and its skip text share a parent; the text is that parent's second
        // child.
        ImageView image = container.findViewById(R.id.img_splash);
        assertNotNull(image.getDrawable());
        TextView skip = (TextView) ((ViewGroup) image.getParent()).getChildAt(1);
        // The countdown starts at 5.
        assertEquals("跳过 5", skip.getText().toString());
        // Moving the looper clock on by 2100 ms must let the countdown change its text at least
        // once.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertNotEquals("跳过 5", skip.getText().toString());

        // Baseline taken before the tap, so exactly one click hit from this test can be asserted.
        int clicks = AdSdkEndpoints.hits("/track/click");
        tap(image);
        // Both the dismissal and the click-tracking hit are awaited, since the tracking request
        // completes asynchronously.
        await(() -> listener.dismissed.get() > 0 && AdSdkEndpoints.hits("/track/click") > clicks);
        assertEquals(1, listener.clicked.get());
        assertEquals(1, listener.dismissed.get());
        assertEquals(clicks + 1, AdSdkEndpoints.hits("/track/click"));
        // After dismissal, the splash image is no longer in the container.
        assertNull(container.findViewById(R.id.img_splash));
    }

    @Test
    public void splashOfAFailingSourceIsTakenOverByTheApiSplash() throws Exception {
        // Source 100 (a third-party SDK) has no handler here, so the first splash fails at once.
        AdSdkEndpoints.configureSlot("splash-retry", 100, 0, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = container(activity);
        // The same helper and waiting are used; passing means the fallback splash showed with no
        // error reported.
        Splash listener = loadSplash(activity, container, "splash-retry");
        assertNull(listener.error.get());
        assertEquals(1, listener.shown.get());
        ShadowLooper.idleMainLooper();
        // A drawable on the splash image shows that the fallback's image was loaded, not only that
        // onAdShow was called.
        assertNotNull(((ImageView) container.findViewById(R.id.img_splash)).getDrawable());
    }

    static class Banner implements BannerAdListener {
        final AtomicReference<AdError> error = new AtomicReference<>();
        final AtomicInteger exposures = new AtomicInteger();

        public void onAdError(AdError e) {
            error.set(e);
        }

        public void onAdClicked() {
        }

        public void onAdDismissed() {
        }

        public void onAdExposure() {
            exposures.incrementAndGet();
        }

        public void onAdShow() {
        }
    }

    static void draw(View view) {
        // Math.max(1, ...) keeps the bitmap at least 1×1, because createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    @Test
    public void bannerRendersInItsContainerAndReportsOneExposure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = container(activity);
        Banner listener = new Banner();
        // The exposure baseline is read before the request, so only this banner's exposure is
        // counted.
        int exposes = AdSdkEndpoints.hits("/track/expose");
        AdSdkEndpoints.configureSlot("banner-1", 22, 0, 0);
        new AdRequest.Builder(activity).setCodeId("banner-1").setAdContainer(container).build().loadBannerAd(listener);
        // Waits for the banner view to be added to the container, or for an error.
        await(() -> container.getChildCount() > 0 || listener.error.get() != null);
        assertNull(listener.error.get());
        assertTrue(container.getChildAt(0) instanceof AdLayout);
        // Three rounds of idling and drawing, as successive frames on a screen would give.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            draw(container);
        }
        await(() -> AdSdkEndpoints.hits("/track/expose") > exposes);
        // Runs the main looper once more before the listener's count is read.
        ShadowLooper.idleMainLooper();
        // Three draws must still yield exactly one exposure, both at the listener and at the
        // server.
        assertEquals(1, listener.exposures.get());
        assertEquals(exposes + 1, AdSdkEndpoints.hits("/track/expose"));
    }

    @Test
    public void feedRequestReturnsItsViews() throws Exception {
        // Source type 9: the feed is served as native ads drawn in style 901.
        AdSdkEndpoints.configureSlot("feed-1", 22, 9, 901);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<List<AdView>> loaded = new AtomicReference<>();
        AtomicReference<AdError> error = new AtomicReference<>();
        // Only code id feed-1 is set, with no container; the views come back through onAdLoaded.
        new AdRequest.Builder(activity).setCodeId("feed-1").build().loadFeedListAd(new FeedListAdListener() {
            public void onAdError(AdError e) {
                error.set(e);
            }

            public void onAdClicked(AdView v) {
            }

            public void onAdDismissed(AdView v) {
            }

            public void onADExposed(AdView v) {
            }

            public void onAdLoaded(List<AdView> list) {
                loaded.set(list);
            }

            public void onAdRenderFail(AdView v) {
            }

            public void onAdRenderSuccess(AdView v) {
            }
        });
        await(() -> loaded.get() != null || error.get() != null);
        assertNull(error.get());
        // The feed answer holds one ad, whose view is an AdLayout that includes a close button.
        assertEquals(1, loaded.get().size());
        View view = loaded.get().get(0).getView();
        assertTrue(view instanceof AdLayout);
        assertNotNull(view.findViewById(R.id.close));
    }
}
