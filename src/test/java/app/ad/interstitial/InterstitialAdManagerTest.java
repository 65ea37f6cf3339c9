/*
 * Checks that InterstitialAdManager.loadGdtIfDue shows its dialog on the first call of a day and
 * not on a second call the same day. The ad config enables the interstitial at probability 100.
 */
package app.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.navtabs.AdConfigHolder;

import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.login.api.bean.AdBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The GDT interstitial that the card tab asks for: shown at most once a calendar day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdManagerTest {

    @Test
    public void gdtInterstitialShowsOnceADay() {
        // Utils from utilcode is given the application, since its helpers need one before first
        // use.
        Utils.init(RuntimeEnvironment.getApplication());
        // Probability 100 takes chance out of the first call, so a missing dialog can only mean
        // the manager declined.
        AdConfigHolder.applyAdConfig(new Gson().fromJson("{\"interaction\":2,\"interstitialAdConfig\":{\"enabled\":true,\"probability\":100}}", AdBean.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InterstitialAdManager.loadGdtIfDue(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        InterstitialAdManager.loadGdtIfDue(activity);
        ShadowLooper.idleMainLooper();
        // The count of shown dialogs stays at one: the second call on the same day shows nothing
        // new.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
