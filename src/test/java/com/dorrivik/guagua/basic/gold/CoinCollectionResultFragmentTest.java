/*
 * Shows CoinCollectionResultFragment through show, which creates it, calls showIn and idles the
 * main looper so it is on screen before the test goes on. The first test turns on the coin popup
 * ad at probability 100 and polls until the popup's ad container gets a child view. The second
 * sets a pending interstitial and counts dialogs: the first popup brings two, the next one only
 * itself.
 */
package com.dorrivik.guagua.basic.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.ad.interstitial.InterstitialAdManager;
import app.navtabs.AdConfigHolder;

import ad.task.dialog.Constants2;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.login.api.bean.AdBean;
import com.dorrivik.haha.R;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** The coin-result popup on the manifest's application: its ad slot, and the interstitial a reward sets pending. */
@RunWith(RobolectricTestRunner.class)
public class CoinCollectionResultFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, before either popup is shown.
        StandInServer.start();
    }

    private static CoinCollectionResultFragment show(FragmentActivity activity, Integer adType, String adCode) {
        CoinCollectionResultFragment popup = CoinCollectionResultFragment.create(3, adType, adCode, new CoinCollectionResultBean(), CoinCollectionType.NORMAL);
        popup.showIn(activity, "充电");
        // Runs the posted fragment transaction, so requireView() works on the returned popup.
        ShadowLooper.idleMainLooper();
        return popup;
    }

    @Test
    public void popupShowsTheAdItsCallerNames() throws Exception {
        AdConfigHolder.applyAdConfig(new Gson().fromJson("{\"coinPopupAdConfig\":{\"enabled\":true,\"probability\":100}}", AdBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The ad type and code are passed as the caller gives them.
        ViewGroup slot = show(activity, Constants2.getDefaultValue(), "YOUR_AD_SLOT_ID").requireView().findViewById(R.id.ad_container);
        // At most 300 rounds of 20 ms looper time plus a 20 ms sleep, about 6 s of each, while the
        // ad loads asynchronously.
        for (int i = 0; i < 300 && slot.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("the popup's ad is in its slot", slot.getChildCount() > 0);
    }

    @Test
    public void pendingReaperInterstitialShowsOverTheNextPopupOnly() {
        // The Reaper SDK asks for ads only once the app's start-up has started it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Set before the first popup, so that popup is the one that picks up the pending
        // interstitial.
        InterstitialAdManager.enableReaperPending();
        show(activity, null, null);
        // ShadowDialog counts every dialog shown in this test's run.
        assertEquals("the popup and the interstitial", 2, ShadowDialog.getShownDialogs().size());
        show(activity, null, null);
        // Only one more dialog shows, so the pending interstitial was used up by the first popup.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
