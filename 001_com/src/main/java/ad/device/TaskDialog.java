/*
 * Builds and shows an ad task dialog with the app icon, name and description, the install and open
 * rewards, and a progress bar that doubles as the action button. initView builds the dialog once.
 * It adds a download-progress Handler to DownloadService and registers a package-install receiver
 * on the Application. showAd fills the views from an AdInfo.Data and calls bindButton, which sets
 * the click action and picks the first label, either from the task date or by asking AdSdk for the
 * task state. Progress messages and install broadcasts for the ad's package then update the label
 * or close the dialog.
 */
package ad.device;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.common.AdInfo;

import app.util3.AppUtils2;
import app.util3.DownloadService;
import app.image.ImageLoader;
import app.util3.Logger;
import app.util3.PrefStore;
import app.util3.ScreenUtils;
import ad.device.util.device.DeviceInfo2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskDialog {

    public LinearLayout warmLayout;
    public TextView firmNameView;
    public Activity activity;
    public Dialog dialog;
    public View dialogView;
    public TextView appNameView;
    public TextView taskDescView;
    public TextView installPriceView;
    public TextView openPriceView;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView backImage;
    public ImageView appIconView;
    public LinearLayout installLayout;
    public LinearLayout signLayout;
    public View lineView;
    /**
     * Set by showAd; the download handler and the install receiver read its package name, so they
     * expect showAd to have run before their first event.
     */
    public AdInfo.Data adInfo;
    /**
     * Receives download progress: msg.obj is the package name and msg.what the percent, as read in
     * dispatchMessage below.
     */
    public Handler handler;
    public TextView installExdwView;
    public TextView openExdwView;
    /**
     * Null while unregistered; the dismiss listener clears it so the next showAd registers a fresh
     * receiver.
     */
    public BroadcastReceiver receiver;
    /**
     * Install state sampled in showAd; the click listener dismisses after the open or download
     * call when it is true.
     */
    public boolean installed;

    public boolean isShowing() {
        if (dialog == null)
            return false;
        else
            return dialog.isShowing();
    }

    /**
     * cancel() also fires the dismiss listener, which unregisters the install receiver and the
     * download handler.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.cancel();
    }

    /**
     * Builds the views at once; if the activity is already finishing, dialog stays null until a
     * later showAd builds it.
     */
    public TaskDialog(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * 只保留数字、'.'、'|' 和 '^'
     */
    public static String stripNonNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Inside the class '|' and the second '^' are literal, so they survive along with digits
        // and dots; for example 10.5元/次 becomes 10.5.
        Pattern pattern = Pattern.compile("[^0-9|^.]");
        Matcher matcher = pattern.matcher(text);
        String tmpStr = matcher.replaceAll("");
        return tmpStr.trim();
    }

    /**
     * 设置广告信息
     */
    public void showAd(AdInfo.Data data, boolean isOpen) {
        this.adInfo = data;
        // A finishing activity can no longer host a dialog, so nothing is filled or shown then.
        if (activity != null && !activity.isFinishing()) {
            if (dialog == null)
                initView();
            if (data.getAppName() != null) {
                appNameView.setText(data.getAppName());
            }
            PrefStore.getInstance(activity).getString(AppConfig.appIdKey);
            // The base price goes to the install slot for install tasks and to the open slot for
            // open tasks; the open or sign price below then overwrites the open slot. Example:
            // isOpen false, price 3元, empty openPrice, signPrice 1元 gives install +3 and open +1.
            if (data.getPrice() != null) {
                if (!isOpen)
                    installPriceView.setText("+" + stripNonNumeric(data.getPrice()));
                else
                    openPriceView.setText("+" + stripNonNumeric(data.getPrice()));
            }

            if (!TextUtils.isEmpty(data.getOpenPrice())) {
                openPriceView.setText("+" + stripNonNumeric(data.getOpenPrice()));

            } else if (!TextUtils.isEmpty(data.getSignPrice())) {
                openPriceView.setText("+" + stripNonNumeric(data.getSignPrice()));
            }
            // A set price always leaves at least "+", so a row is hidden only when its slot was
            // never filled; hiding either row also hides the divider.
            if (TextUtils.isEmpty(installPriceView.getText().toString())) {
                installLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(openPriceView.getText().toString())) {
                signLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
            installExdwView.setText(data.getExdw());
            openExdwView.setText(data.getExdw());
            // Open tasks never show the install row, whatever prices were set above.
            if (isOpen) {
                installLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }

            // Falls back to the general description when no task text is given.
            String taskName = data.getTaskDesc();
            if (TextUtils.isEmpty(taskName)) {
                taskName = data.getDescription();
            }
            taskDescView.setText(taskName);
            if (data.getIconUrl() != null) {
                ImageLoader.load(activity, data.getIconUrl(), appIconView);
            }
            // Sampled once here; bindButton checks installation again, together with the update
            // flag.
            installed = AppUtils2.isAppInstalled(activity, data.getPackageName());

            // A full bar reads as a button, and 100 also tells the progress handler that no
            // download is under way, so it accepts any new percent.
            progressBar.setProgress(100);
            // Binding comes before the auto-download click below, which needs the listener in
            // place.
            bindButton(isOpen, data);
            // After a dismiss the receiver is null, so a reused dialog registers again here.
            if (receiver == null)
                registerInstallReceiver();
            DownloadService.getInstance(activity).addHandler(handler);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            if (installed) {
                progressText.setText("打开");
            } else {
                Log.e("dev", "data.getIsAutoDownload():" + data.getIsAutoDownload());
                if (data.getIsAutoDownload() == 1) {
                    // Fires the listener set in bindButton, so the download or open starts as soon
                    // as the dialog appears.
                    progressBar.performClick();
                }
            }
            // Runs last so it overrides the layout above: the open slot shows the base price and
            // the install row stays hidden.
            if ("DEEPLINK".equals(data.getTaskType())) {
                openPriceView.setText("+" + stripNonNumeric(data.getPrice()));
                installLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the bar's click action, then the first label: install tasks ask AdSdk for the task
     * state through a TaskCallback, open tasks are judged by the task date.
     */
    public final void bindButton(final boolean isOpen, final AdInfo.Data data) {
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open and continue labels mean the app can be opened, so the click opens it
                // and closes the dialog; any other label takes the download path below.
                if (progressText != null && ("打开".equals(progressText.getText()) || "继续体验".equals(progressText.getText()))) {
                    AppUtils2.isAppInstalled(activity, data.getPackageName());
                    AdSdk.getInstance(activity).openOrDownloadApp(activity, data, isOpen ? 1 : 0);
                    dialog.cancel();
                    return;
                }
                // The mode argument is 1 for open tasks and 0 for install tasks.
                AdSdk.getInstance(activity).openOrDownloadApp(activity, data, isOpen ? 1 : 0);
                // When the app was installed at showAd time the dialog closes after the call;
                // otherwise it stays open to show progress.
                if (installed)
                    dismiss();
            }
        });

        boolean isInstalled = AppUtils2.isAppInstalled(activity, data.getPackageName());
        Logger.print("TaskDialogNew", "data.getIs_update_installed11():" + data.getIs_update_installed());
        // Counts as installed only when the package is present and the update flag is 0; a present
        // app with a nonzero update flag is treated as not installed.
        if (isInstalled && data.getIs_update_installed() == 0) {
            isInstalled = true;
        } else
            isInstalled = false;

        if (!isOpen) {
            // TaskCallback carries this dialog; the Status, Taken and Error runnables reach the
            // bar and label through its taskDialog field.
            AdSdk.getInstance(activity).queryTaskState(activity,
                    new TaskCallback(this,
                            isInstalled),
                    data.getAdId(),
                    data.getPackageName(),
                    data.getTaskExtra());
        } else {
            // Exact string comparison with today's date in yyyy-MM-dd form, so the task date must
            // use that same form to match.
            String days = data.getTaskDate();
            String now = AppUtils2.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (days.equals(now)) {
                progressBar.setEnabled(true);
                progressText.setText(isInstalled ? "继续体验" : "立即下载");
            } else if ("DEEPLINK".equals(data.getTaskType())) {
                progressText.setText("打开");
            } else {
                // On any other day the bar is disabled and shows the not-yet label.
                progressText.setText("任务时间还没到喔");
                progressBar.setEnabled(false);
            }
        }
    }

    /**
     * Everything below runs once per dialog. A dismiss unregisters the receiver and the handler, and
     * showAd() registers both again.
     */
    public final void initView() {
        // No dialog can be built for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Guarded so the views, timers, handler and receiver are created once per Dialog.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            dialogView = activity.getLayoutInflater().inflate(
                    R.layout.mdtec_ui_task_dialog_new, null);
            /**
             * 不显示标题栏
             */
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);

            // Width is four fifths of the screen; on a 1080 px wide screen that is 864 px.
            WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
            //宽度设置为屏幕的4/5
            dialogParams.width = ScreenUtils.getScreenWidth(activity) * 4 / 5;
            //适应内容高度
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Pushes the changed width and height to the window.
            dialog.onWindowAttributesChanged(dialogParams);
            appIconView = (ImageView) dialogView.findViewById(R.id.iv_app_icon);
            appNameView = (TextView) dialogView.findViewById(R.id.tv_app_name);
            taskDescView = (TextView) dialogView.findViewById(R.id.tv_task_desc);
            installPriceView = (TextView) dialogView.findViewById(R.id.tv_install_price);
            installExdwView = (TextView) dialogView.findViewById(R.id.tv_install_exdw);
            openPriceView = (TextView) dialogView.findViewById(R.id.tv_open_price);
            openExdwView = (TextView) dialogView.findViewById(R.id.tv_open_exdw);


            progressBar = (ProgressBar) dialogView.findViewById(R.id.mdtec_progressbar);
            progressText = (TextView) dialogView.findViewById(R.id.mdtec_tv_progress);
            installLayout = (LinearLayout) dialogView.findViewById(R.id.ll_install);
            signLayout = (LinearLayout) dialogView.findViewById(R.id.ll_sign);
            lineView = dialogView.findViewById(R.id.view_line);
            // Banner image width is the dialog width minus 20 px, 844 on a 1080 px screen; the
            // same max height keeps it at most square.
            int formatWidth = ScreenUtils.getScreenWidth(activity) * 4 / 5 - 20;
            backImage = (ImageView) dialogView.findViewById(R.id.iv_back2);
            ViewGroup.LayoutParams params = backImage.getLayoutParams();
            params.width = formatWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            backImage.setLayoutParams(params);
            backImage.setMaxWidth(formatWidth);
            backImage.setMaxHeight(formatWidth);
            warmLayout = (LinearLayout) dialogView.findViewById(R.id.ll_warm_dialog_cente);
            firmNameView = (TextView) dialogView.findViewById(R.id.tv_firm_name);
            // Label text is the device firm name followed by the app-store install suffix.
            firmNameView.setText(DeviceInfo2.getFirmName() + "应用商店安装");
            Handler handler = new Handler();
            // Two seconds after initView, not after show, the warm banner slides in from the right
            // screen edge to its resting offset.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    warmLayout.setVisibility(View.VISIBLE);
                    float startPosition = warmLayout.getTranslationX();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(warmLayout, "translationX", new float[]{ScreenUtils.getScreenWidth(activity), startPosition});
                    objectAnimator.setDuration(1000);
                    objectAnimator.start();
                }
            }, 2000);
            Handler handler2 = new Handler();
            // At seven seconds it slides back out to the screen edge.
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    warmLayout.setVisibility(View.VISIBLE);
                    float startPosition = warmLayout.getTranslationX();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(warmLayout, "translationX", new float[]{startPosition, ScreenUtils.getScreenWidth(activity)});
                    objectAnimator.setDuration(1000);
                    objectAnimator.start();
                }
            }, 7000);

            // Created with no Looper argument, so it binds to the Looper of the thread calling
            // initView, which must have one; the filtering below runs after the base dispatch.
            this.handler = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    // Messages for other packages' downloads are ignored.
                    if (getAdInfo().getPackageName().equals(msg.obj)) {
                        // During a download a lower percent than shown is dropped, so late
                        // messages cannot move the bar back; at 100 any value is accepted.
                        // Example: bar at 40, message 35 is dropped, message 55 is shown.
                        if (getProgressBar().getProgress() != 100) {
                            if (msg.what < getProgressBar().getProgress()) {
                                return;
                            }
                        }

                        // Reaching 100 switches the label to open, which sends the next click down
                        // the open path of the listener.
                        if (msg.what < 100) {
                            getProgressText().setText("下载应用中，进度 " + msg.what + " %");
                        } else {
                            getProgressText().setText("打开");
                        }
                        getProgressBar().setProgress(msg.what);
                    }
                }
            };
            DownloadService.getInstance(activity).addHandler(this.handler);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Unregisters from the Application, matching registerInstallReceiver, then
                    // clears receiver so showAd knows to register again.
                    activity.getApplication().unregisterReceiver(getReceiver());
                    receiver = null;
                    DownloadService.getInstance(activity).removeHandler(handler);
                }
            });
            registerInstallReceiver();
        }
    }

    /**
     * Package-private accessors used by the inner listeners here and by the runnables in this
     * package.
     */
    Activity getActivity() {
        return activity;
    }

    AdInfo.Data getAdInfo() {
        return adInfo;

    }

    ProgressBar getProgressBar() {
        return progressBar;
    }

    TextView getProgressText() {
        return progressText;
    }

    /**
     * 安装结果监听
     */

    public final void registerInstallReceiver() {
        // ADDED and REPLACED cover both a fresh install and an update; the package data scheme is
        // needed because these broadcasts carry a package: URI.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Data arrives as package:com.example.app and is reduced to com.example.app before
                // comparing.
                String packageName = intent.getDataString();
                if (packageName != null && packageName.length() > 0) {
                    if (packageName.contains("package:")) {
                        packageName = packageName.replace("package:", "");
                    }
                }
                Logger.log("dev3", "安装了:" + packageName + "包名的程序");
                // Only the ad's own package closes the dialog, and that dismiss in turn
                // unregisters this receiver.
                if (packageName.equals(getAdInfo().getPackageName())) {
                    dismiss();
                }
            }
        };
        // Registered on the Application rather than the activity, so it has to be removed in the
        // dismiss listener.
        activity.getApplication().registerReceiver(receiver, filter);
    }

    BroadcastReceiver getReceiver() {
        return receiver;
    }
}
