/*
 * Checks that the download bar (reDownload) of an AdRewardDialog built around an AdWebView in a
 * plain Activity follows the page. The bar starts hidden, is shown by taskInit with an APK URL,
 * and is hidden again either by keyback or by clicking mBack, which hides mBack as well.
 */
package com.selbevia.midunovel.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The download bar of the reward ad page: shown when the page offers a download, hidden on back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRewardDialogTest {

    @Test
    public void downloadBarFollowsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView page = new AdWebView(activity);
        AdRewardDialog dialog = new AdRewardDialog(activity, page);
        assertEquals(View.GONE, dialog.reDownload.getVisibility());
        // The dialog places the page three parents deep in its own view tree.
        assertEquals(dialog, page.getParent().getParent().getParent());

        dialog.taskInit("http://127.0.0.1/app.apk");
        assertEquals(View.VISIBLE, dialog.reDownload.getVisibility());

        dialog.keyback();
        assertEquals(View.GONE, dialog.reDownload.getVisibility());

        // The bar is shown again first, so the mBack click below has something to hide.
        dialog.taskInit("http://127.0.0.1/app.apk");
        dialog.mBack.performClick();
        assertEquals(View.GONE, dialog.reDownload.getVisibility());
        assertEquals(View.GONE, dialog.mBack.getVisibility());
    }
}
