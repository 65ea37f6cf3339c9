/*
 * Publishes releases on StandInServer and asks the server through CoinApi.checkUpdate whether a
 * newer version exists. It then drives UpdateManager2 from the update prompt to the install
 * intent. The update button starts a download that finishes off the main thread, so the test polls
 * for the started activity while letting real time pass. Finally it compares the saved file with
 * the published bytes.
 */
package app.walk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dorrivik.guagua.mine.api.bean.UpdateBean;
import com.dorrivik.haha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.coin.api.CoinApi;
import app.network.BaseApi;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The self-update: the server's version decides; a newer one is offered, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManager2Test {

    @Before
    public void setUp() throws Exception {
        TestApp.startLoggedIn();
        // Storage permissions and StatFs stats are set for external storage so that the download
        // can write there and any free-space query finds room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /**
     * Calls checkUpdate directly with the installed version and blocks for the data of the first
     * answer.
     */
    private UpdateBean check() {
        return BaseApi.getRetrofit().create(CoinApi.class).checkUpdate(AppUtil.getAppVersion()).blockingFirst().getData();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Publishing the installed version itself must not count as new.
        StandInServer.publishRelease(AppUtil.getAppVersion(), new byte[]{1});
        assertFalse(check().isHasNew());

        byte[] apk = "release apk".getBytes(StandardCharsets.UTF_8);
        // Appending .1 gives a version the server reports as newer; for example, 1.0 becomes
        // 1.0.1.
        String newer = AppUtil.getAppVersion() + ".1";
        StandInServer.publishRelease(newer, apk);
        UpdateBean bean = check();
        assertTrue(bean.isHasNew());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateManager2(activity, bean, () -> { }).checkUpdate(true);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt shows the new version with a v in front.
        assertEquals("v" + newer, ((TextView) prompt.findViewById(R.id.tv_version_code)).getText().toString());

        prompt.findViewById(R.id.btn_update).performClick();
        Intent install = null;
        // Up to 500 rounds of idling with a 10 ms sleep give the download about five seconds of
        // real time. Each round also runs whatever was posted to the main looper.
        for (int i = 0; i < 500 && install == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no install intent", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is expected in walk/ under the external cache, named wyd plus the installed app
        // version, and must hold exactly the published bytes.
        File saved = new File(activity.getExternalCacheDir(), "walk/wyd" + AppUtil.getAppVersion() + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
