/*
 * Checks three task-wall flows against StandInServer. The first opens the aggregate list from ids
 * stored in PrefStore. The second hands a not-installed task app to AdSdk. The third shows a
 * TaskDialog whose button label follows the server's state of task 301. Each test builds its own
 * Activity and reads what it started through Robolectric's shadow, so no test sees another's
 * started intents. The third test leaves a report on the server, and that report decides its
 * second dialog.
 */
package ad.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.util3.PrefStore;
import standin.server.StandInServer;
import standin.server.TaskEndpoints;

/**
 * The app-download task wall: the aggregate list opens on the task server's page with the ids
 * initTaskConfig saved, a task app that is not installed is recorded and opened by its link, and
 * the task dialog labels its button from the task server's state of the task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskWallTest {

    /**
     * The server is started once for all tests. The task dialogs query it, and the report sent in
     * the last test stays on it for the second dialog.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void aggregateTaskListOpensTheTaskPageWithTheSavedIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both ids are written before the call because openAggregateTaskList reads them into the
        // url, where they must appear as sdkId=419 and userId=u-10001.
        PrefStore.getInstance(activity).putString(AppConfig.appIdKey, "419");
        PrefStore.getInstance(activity).putString(AppConfig.userIdKey, "u-10001");

        AdSdk.getInstance(activity).openAggregateTaskList(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AsoWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The extra type and the url's type=4 must agree. The default of -1 makes a missing extra
        // fail instead of passing as zero.
        assertEquals(4, started.getIntExtra("type", -1));
        String url = started.getStringExtra("url");
        assertTrue(url, url.contains("task/list") && url.contains("type=4"));
        assertTrue(url, url.contains("sdkId=419") && url.contains("userId=u-10001"));
    }

    @Test
    public void taskAppNotInstalledIsRecordedAndOpenedByItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The item is parsed from JSON with Gson, as the server would send it, so the field names
        // are the ones the AdItem mapping reads.
        AdInfo.AdItem item = new Gson().fromJson("{\"packageName\":\"com.example.task\",\"id\":\"77\","
                + "\"name\":\"示例应用\",\"desc\":\"打开体验1分钟\",\"duration\":60,\"signDuration\":30,"
                + "\"openType\":\"1\",\"url\":\"https://download.example/task.apk\",\"from\":\"wall\"}", AdInfo.AdItem.class);

        AdSdk.getInstance(activity).openOrDownloadApp(activity, item, 1);
        // Idling the main looper runs whatever openOrDownloadApp posted, so the recorded app, the
        // task flag and the started intents are in place before the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.task", AppInfoCache.getCurrentApp().getPackageName());
        assertTrue(TaskMonitor.taskActive);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started before the link, so started intents are skipped until
        // the first ACTION_VIEW one. A null ends the loop, and the assert below then reports the
        // missing link.
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the task link was not opened", opened);
        assertEquals("https://download.example/task.apk", opened.getDataString());
    }

    @Test
    public void taskDialogOffersTheDownloadWhileTheTaskIsOpenAndShowsItTakenOnceItsLastPlaceIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefStore.getInstance(activity).putString(AppConfig.userIdKey, "u-20001");
        // task 301 of the stand-in task server has one place left
        AdInfo.Data data = new Gson().fromJson("{\"id\":\"301\",\"adId\":\"301\",\"taskExtra\":\"k301\","
                + "\"packageName\":\"com.example.notes\",\"appName\":\"示例笔记\",\"name\":\"示例笔记\",\"price\":\"0.5元\","
                + "\"openType\":\"1\",\"url\":\"https://download.example/notes.apk\",\"from\":\"wall\"}", AdInfo.Data.class);

        TaskDialog dialog = new TaskDialog(activity);
        dialog.showAd(data, false);
        // The label comes from the server's answer rather than at once, so the test waits on it.
        // 立即下载 is the label while the task still has a place.
        until(() -> "立即下载".equals(dialog.getProgressText().getText().toString()));
        assertEquals("立即下载", dialog.getProgressText().getText().toString());

        // starting the task reports it to the task server, which takes its last place
        dialog.getProgressBar().performClick();
        // The click returns before the report arrives. Waiting for a report with id 301 in
        // TaskEndpoints makes sure the server has taken the last place before the second dialog
        // asks.
        until(() -> TaskEndpoints.reports().stream().anyMatch(r -> "301".equals(r.get("id"))));

        // A second, fresh dialog asks the server again about the same task, which now has no place
        // left.
        TaskDialog again = new TaskDialog(activity);
        again.showAd(data, false);
        until(() -> "任务被抢完了".equals(again.getProgressText().getText().toString()));
        assertEquals("任务被抢完了", again.getProgressText().getText().toString());
        // With the task taken, the button is disabled as well as relabelled.
        assertFalse(again.getProgressBar().isEnabled());
    }
}
