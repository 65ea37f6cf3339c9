/*
 * Sets the task dialog's action label from the callback's continueExperience flag: true shows the
 * continue label with the bar filled to 100, false shows the download-now label.
 */
package ad.device;

import android.widget.TextView;

public class StatusRunnable implements Runnable {

    public final TaskCallback callback;

    public StatusRunnable(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean isInstalled = callback.continueExperience;
        TextView pText = callback.taskDialog.getProgressText();
        if (isInstalled) {
            pText.setText("继续体验");
            callback.taskDialog.getProgressBar().setProgress(100);
        } else {
            pText.setText("立即下载");
        }
    }

}
