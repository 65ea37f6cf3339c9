/*
 * Shows an ad task in a dialog whose progress bar doubles as the action button, and the bar's
 * label tells the user what a tap will do. show() stores the ad, then bindButtons() picks the
 * label from the install state and either the task date or an asynchronous server query answered
 * through DownloadCallback. Download progress arrives as Handler messages from DownloadService.
 * updateHandler is added when the dialog is created and again in show(), and it is removed when
 * the dialog is dismissed.
 */
package ad.device;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.common.AdInfo;

import app.util3.AppUtils2;
import app.util3.DownloadService;
import app.util3.Logger;
import app.util3.ScreenUtils;

public class TaskDetailDialog {

    public Activity activity;

    public Dialog dialog;

    public View dialogView;

    public ProgressBar progressBar;

    public TextView progressText;

    public ImageView topImage;
    public ImageView centerImage;


    /**
     * The dialog is created and already shown from here. show() must then be called to bind an ad;
     * until that happens adInfo is null.
     */
    public TaskDetailDialog(Activity activity) {

        this.activity = activity;

        createDialog();
    }

    public AdInfo.AdData adInfo;

    /**
     * Does nothing once the activity is finishing or on a fast repeat click, although adInfo has
     * already been replaced by then.
     */
    public void show(AdInfo.AdData data, final boolean isregist) {

        this.adInfo = data;

        if (activity != null && !activity.isFinishing()) {

            if (AppUtils2.isFastClick()) {
                return;
            }

            if (dialog == null) {
                createDialog();
            }

            boolean isAppInstall = AppUtils2.isAppInstalled(
                    activity, data.getPackageName());
            // Starts the bar full so that the handler accepts a fresh download's first low
            // percentage. An installed app is offered as "打开" (open).
            progressBar.setProgress(100);
            if (isAppInstall) {
                progressText.setText("打开");
            }

            bindButtons(isregist, data);
            // The dismiss listener removed the handler when the dialog last closed, so it is added
            // back for this showing.
            DownloadService.getInstance(activity).addHandler(updateHandler);

            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Tapping the bar opens or downloads the app through AdSdk, passing 1 for a registered task
     * and 0 otherwise. The dialog is closed afterwards only when the label reads "打开"; otherwise
     * it stays open to show download progress.
     */
    public final void bindButtons(final boolean isregist, final AdInfo.AdData data) {
        progressBar.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressText != null) {
                    if ("打开".equals(progressText.getText())) {
                        AppUtils2.isAppInstalled(
                                activity, data.getPackageName());
                        AdSdk.getInstance(activity).openOrDownloadApp(activity, data, isregist ? 1 : 0);
                        dialog.cancel();
                        return;
                    }
                }
                AdSdk.getInstance(activity).openOrDownloadApp(activity, data, isregist ? 1 : 0);
            }
        });

        // Counts as installed only when the package is present and getIs_update_installed() is 0.
        // An installed app with the flag set to 1 is therefore offered as a download ("立即下载").
        boolean isAppInstall = false;
        Logger.log("TaskDialogNew", "data.getIs_update_installed11():" + data.getIs_update_installed());
        if (AppUtils2.isAppInstalled(
                activity, data.getPackageName()) && data.getIs_update_installed() == 0) {
            isAppInstall = true;
        }
        // For an unregistered task, the label is left to the server answer delivered to
        // DownloadCallback.
        if (!isregist) {
            AdSdk.getInstance(activity).queryTaskState(
                    activity, new DownloadCallback(this, isAppInstall),
                    data.getAdId(), data.getPackageName(), data.getTaskKey());
        } else {
            // A registered task is available only on its task date, compared as yyyy-MM-dd text
            // with today's local date. On any other day a DEEPLINK task still shows "打开", while
            // any other task type is disabled with a not-yet-time message.
            String currentDate = AppUtils2.formatTime(System.currentTimeMillis(),
                    "yyyy-MM-dd");
            if (data.getTaskDate().equals(currentDate)) {
                progressBar.setEnabled(true);
                if (isAppInstall) {
                    progressText.setText("继续体验");
                } else {
                    progressText.setText("立即下载");
                }
            } else {
                if ("DEEPLINK".equals(data.getTaskType())) {
                    // The bar's enabled state is left as it was on this path.
                    progressText.setText("打开");
                } else {
                    progressText.setText("任务时间还没到喔");
                    progressBar.setEnabled(false);
                }
            }
        }
    }

    /**
     * Receives the server's task state and moves each outcome onto the UI thread, because Android
     * views must be changed there.
     */
    private class DownloadCallback implements QueryCallback {
        private final TaskDetailDialog outer;
        private boolean isAppInstall;

        public DownloadCallback(TaskDetailDialog taskDetailDialog, boolean isAppInstall) {
            outer = taskDetailDialog;
            this.isAppInstall = isAppInstall;
        }

        @Override
        public void onSuccess(String data) {
            // "1" means the task is still available. Any other value is shown as taken ("任务被抢完了"),
            // and a null answer throws here.
            if (data.equals("1")) {
                activity.runOnUiThread(new SuccessRunnable(this));
            } else {
                activity.runOnUiThread(new FinishedRunnable(this));
            }
        }

        @Override
        public void onFailure(String msg) {
            // The failure message itself becomes the button label, and the bar is disabled.
            activity.runOnUiThread(new ErrorRunnable(this, msg));
        }

        private class SuccessRunnable implements Runnable {
            private final DownloadCallback outer;

            public SuccessRunnable(DownloadCallback downloadCallback) {
                outer = downloadCallback;
            }

            @Override
            public void run() {
                progressBar.setEnabled(true);
                // Uses the install state captured when bindButtons() created this callback.
                if (outer.isAppInstall) {
                    progressText.setText("继续体验");
                    progressBar.setProgress(100);
                } else {
                    progressText.setText("立即下载");
                }
            }
        }

        private class FinishedRunnable implements Runnable {
            private final DownloadCallback outer;

            public FinishedRunnable(DownloadCallback downloadCallback) {
                outer = downloadCallback;
            }

            @Override
            public void run() {
                progressBar.setEnabled(false);
                progressText.setText("任务被抢完了");
            }
        }

        private class ErrorRunnable implements Runnable {
            private final DownloadCallback outer;
            private final String msg;

            public ErrorRunnable(DownloadCallback downloadCallback, String msg) {
                outer = downloadCallback;
                this.msg = msg;
            }

            @Override
            public void run() {
                progressBar.setEnabled(false);
                progressText.setText(msg + "");
            }
        }
    }

    /**
     * Assigned in createDialog(); it stays null until a dialog has been created.
     */
    public Handler updateHandler;

    public final void createDialog() {

        if (activity != null && (!activity.isFinishing())) {

            if (dialog == null) {

                dialog = new Dialog(activity, R.style.mdTaskDialog);

                dialogView = activity.getLayoutInflater()
                        .inflate(R.layout.mdtec_ui_task_detail_dialog2, null);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(dialogView);

                WindowManager.LayoutParams params = dialog.getWindow()
                        .getAttributes();

                // The dialog window is the screen width less 120, so 1080 gives 960, and its
                // height fits the content; onWindowAttributesChanged applies these values.
                params.width = ScreenUtils.getScreenWidth(activity) - 120;

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                dialog.onWindowAttributesChanged(params);

                progressBar = (ProgressBar) dialogView
                        .findViewById(R.id.mdtec_progressbar);

                progressText = (TextView) dialogView
                        .findViewById(R.id.mdtec_tv_progress);

                topImage = (ImageView) dialogView.findViewById(R.id.iv_top);
                // Both images are capped to a square. The top image uses four fifths of the screen
                // width, for example 864 for 1080, and the centre image is 40 less, 824.
                int width = ScreenUtils.getScreenWidth(activity) * 4 / 5;
                ViewGroup.LayoutParams param = topImage.getLayoutParams();
                param.width = width;
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                topImage.setLayoutParams(param);
                topImage.setMaxWidth(width);
                topImage.setMaxHeight(width);
                centerImage = (ImageView) dialogView.findViewById(R.id.iv_center);
                width = ScreenUtils.getScreenWidth(activity) * 4 / 5 - 40;
                param = centerImage.getLayoutParams();
                param.width = width;
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                centerImage.setLayoutParams(param);
                centerImage.setMaxWidth(width);
                centerImage.setMaxHeight(width);
                topImage.setImageResource(R.drawable.mdtec_ui_warm_dialog_top);
                centerImage.setImageResource(R.drawable.mdtec_ui_warm_dialog_center);

                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

                // Updates the progress text and bar from download progress messages for this ad's package
                updateHandler = new Handler() {

                    @Override
                    public void dispatchMessage(Message msg) {
                        super.dispatchMessage(msg);
                        // msg.obj carries the package name and msg.what the percentage; messages
                        // for other packages are ignored.
                        if (getAdInfo(TaskDetailDialog.this).getPackageName().equals(msg.obj)) {
                            // A percentage lower than the bar's current value is dropped unless
                            // the bar is full. At 40, a message of 30 is ignored; at 100, any
                            // value is taken, so a new download restarting from 0 is shown.
                            if (getProgressBar(TaskDetailDialog.this).getProgress() != 100 &&
                                    msg.what < getProgressBar(TaskDetailDialog.this).getProgress()) {
                                return;
                            }
                            // Below 100 the label shows the percentage. At 100 it becomes "打开", so
                            // the next tap takes the open branch and closes the dialog.
                            if (msg.what < 100) {
                                getProgressText(TaskDetailDialog.this).setText("下载应用中，进度 " + msg.what
                                        + " %");
                            } else {
                                getProgressText(TaskDetailDialog.this).setText("打开");
                            }
                            getProgressBar(TaskDetailDialog.this)
                                    .setProgress(msg.what);
                        }
                    }

                };
                DownloadService.getInstance(activity).addHandler(
                        updateHandler);
                // show() adds it again.
                dialog.setOnDismissListener(d -> DownloadService.getInstance(activity).removeHandler(updateHandler));
            }
        }
    }

    /**
     * Static accessors for the instance fields, used by updateHandler.
     */
    public static AdInfo.AdData getAdInfo(TaskDetailDialog taskDetailDialog) {
        return taskDetailDialog.adInfo;
    }

    public static ProgressBar getProgressBar(TaskDetailDialog taskDetailDialog) {
        return taskDetailDialog.progressBar;
    }

    public static TextView getProgressText(TaskDetailDialog taskDetailDialog) {
        return taskDetailDialog.progressText;
    }

    public static Activity getActivity(TaskDetailDialog taskDetailDialog) {
        return taskDetailDialog.activity;
    }

    public static Dialog getDialog(TaskDetailDialog taskDetailDialog) {
        return taskDetailDialog.dialog;
    }
}
