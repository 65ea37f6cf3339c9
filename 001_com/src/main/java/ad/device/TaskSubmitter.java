/*
 * Builds one report URL when constructed and sends it as a GET request when run, so an instance
 * can be handed to an executor. The result is only logged, and nothing goes back to whoever
 * created the submitter.
 */
package ad.device;

import android.content.Context;
import android.net.Uri;

import ad.device.api.ApiUrls;
import app.util3.HttpClient;
import app.util3.Logger;

/**
 * 任务事件上报: sends one task event code (download started, dialog shown, ...) to the task server.
 */
public class TaskSubmitter implements Runnable {

    public final String url;

    public TaskSubmitter(Context context, String code) {
        url = ApiUrls.reportUrl(context, code);
    }

    /**
     * Adds id, from, packageName and hasExtra after the query that reportUrl already carries, with
     * hasExtra sent as its decimal text.
     */
    public TaskSubmitter(Context context, String id, String code, String from, String packageName, int hasExtra) {
        url = Uri.parse(ApiUrls.reportUrl(context, code)).buildUpon().appendQueryParameter("id", id)
                .appendQueryParameter("from", from).appendQueryParameter("packageName", packageName)
                .appendQueryParameter("hasExtra", String.valueOf(hasExtra)).toString();
    }

    @Override
    public void run() {
        // Success and failure are both only logged.
        HttpClient.get(url, new QueryCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("TaskSubmitter", "reported: " + result);
            }

            @Override
            public void onFailure(String ex) {
                Logger.error("TaskSubmitter", "report failed: " + ex);
            }
        });
    }
}
