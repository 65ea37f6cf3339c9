/*
 * Drives an in-app APK update from an UpdateBean. checkUpdate either shows the prompt through
 * UpdateDialogHolder or goes straight to the storage permission request, after which
 * DownloadStarter runs a DownloadTask2 with this object as its listener. Download callbacks go to
 * ProgressDialogView, which shows and updates a progress dialog. onError only records the error;
 * onFinish either reports it through ToastErrorHandler or renames the download to the .apk file
 * and installs it when its MD5 matches. forceUpdate hides the cancel and close buttons, and the
 * shared downloadTask field lets a dismissal of the progress dialog cancel the running task.
 */
package app.walk.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dorrivik.guagua.customView.CustomProgressBar;
import com.dorrivik.guagua.mine.api.bean.UpdateBean;
import com.dorrivik.guagua.utils.update.UpdateError;
import com.dorrivik.haha.R;

import update.callback.ApkInstaller;
import update.callback.CancelSource;
import update.callback.Cancelable;
import update.callback.ErrorCallback;
import update.callback.ProgressListener;
import update.callback.UpdateListener;

import java.io.File;
import java.util.List;

public class UpdateManager2 implements UpdateListener, CancelSource {
    @Override
    public Cancelable getCancelable() {
        return listener;
    }

    public class ProgressDialogView implements ProgressListener{
        public Context context;
        public UpdateDialog dialog;
        public TextView textView;
        public CustomProgressBar progressBar;
        public View view;

        public ProgressDialogView(Context context){
            this.context = context;
            if (dialog == null) {
                UpdateDialog.Builder builder = new UpdateDialog.Builder(context);
                view = builder.getView();
                dialog = builder.create();
                textView = view.findViewById(R.id.tv_progress);
                progressBar = view.findViewById(R.id.update_progress);
                // Any dismissal, including the one in onFinish, calls cancel on downloadTask;
                // cancelling a task that has already finished has no effect.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //取消下载
                        downloadTask.cancel(true);
                    }
                });
                // Only optional updates show the close button, and clicking it dismisses the
                // dialog, which in turn cancels the download; the back key and outside touches
                // stay disabled either way.
                if (!forceUpdate) {//非强制更新
                    ImageView btnDismiss = view.findViewById(R.id.btn_leave);
                    btnDismiss.setVisibility(View.VISIBLE);
                    btnDismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }


        }
        @Override
        public void onProgress(int progress) {


            // progress is the 0–100 percentage computed by DownloadTask2, shown both on the bar
            // and as text such as "50%".
            if (this.progressBar != null) {
                this.progressBar.setProgress(progress);
                textView.setText(progress + "%");
            }

        }



        @Override
        public void onFinish() {
            // Clearing dialog makes a later onStart, for example from another checkUpdate, build
            // and register a fresh ProgressDialogView instead of reshowing this one.
            if (dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        }

        @Override
        public void onStart() {
            // Skips showing when the context is not an Activity or the Activity is finishing.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            if (dialog == null) {
                // The new view is installed as progressView so later onProgress and onFinish calls
                // reach it, then started; this instance stays inert.
                ProgressDialogView fresh = new ProgressDialogView(context);
                UpdateManager2.this.progressView = fresh;
                fresh.onStart();
                return;
            }
            // For forced updates the close button is hidden again; the constructor only makes it
            // visible when forceUpdate is false.
            if (view != null && forceUpdate) {
                ImageView btnDismiss = view.findViewById(R.id.btn_leave);
                btnDismiss.setVisibility(View.GONE);
            }
            if (!dialog.isShowing()) {
                this.dialog.show();
            }
        }
    }

    /**
     * Stores the task it starts in downloadTask so the progress dialog's dismissal can cancel it;
     * the listener passed in receives all download callbacks.
     */
    public class DownloadStarter implements ApkInstaller {
        public final Context context;

        public DownloadStarter(Context context) {
            this.context = context;
        }

        @Override
        public void install(UpdateListener listener, String path, File savePath) {
            UpdateManager2.this.downloadTask = new DownloadTask2(listener, this.context, path, savePath);
            // execute uses AsyncTask's serial executor, so a second install while one runs is
            // queued behind it.
            UpdateManager2.this.downloadTask.execute(new Void[0]);
        }
    }

   public static class ToastErrorHandler implements ErrorCallback {
        public Context context;

        public ToastErrorHandler(Context context) {
            this.context = context;
        }

        @Override
        public void onError(UpdateError error) {
            // Shows the same fixed toast for every error that handleError passes through.
            Toast.makeText(this.context, "网络好像消失了~", Toast.LENGTH_LONG).show();
        }
    }

    public class UpdateDialogHolder implements update.callback.UpdateDialog {
        public Dialog dialog;
        public Context context;

        public UpdateDialogHolder(Context context) {
            this.context = context;
        }

        @Override
        public void show2(CancelSource cancelSource) {
            // The prompt is created unless the context is a finishing Activity; non-Activity
            // contexts also pass.
            if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
                // createDialog shows the dialog itself; the reference is kept only so dismiss can
                // close it.
                this.dialog = UpdateManager2.this.createDialog(cancelSource,this.context);
            }
        }

        @Override
        public void dismiss() {
            // Null when show2 was skipped or never called.
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }




    public Activity activity;
    public DownloadTask2 downloadTask;
    public ApkInstaller downloader;
    public ErrorCallback errorHandler;
    /**
     * Copied from the bean at construction; it controls the cancel and close buttons and whether
     * the Activity finishes once the installer starts.
     */
    public boolean forceUpdate;
    public Cancelable listener;
    public ProgressListener progressView;
    public UpdateBean updateBean;
    public update.callback.UpdateDialog dialogView;
    /**
     * Download target from getApkPath, without an .apk suffix.
     */
    public File apkFile;
    /**
     * The .apk file in the same walk directory that the download is renamed to before install.
     */
    public File tempFile;
    /**
     * Set by onError on the download thread. onFinish reports and clears it, so a later
     * checkUpdate can start the update again.
     */
    public UpdateError updateError = null;



    /**
     * Builds every collaborator up front, including a progress dialog that stays hidden until
     * onStart; updateBean is dereferenced here.
     */
    public UpdateManager2(final Activity activity, UpdateBean updateBean, Cancelable listener) {
        this.activity = activity;
        this.updateBean = updateBean;
        this.forceUpdate = updateBean.isForce();


        this.listener = listener;
        this.downloader = new DownloadStarter(activity);
        this.dialogView = new UpdateDialogHolder(activity);
        this.errorHandler = new UpdateManager2.ToastErrorHandler(activity);
        this.progressView = new ProgressDialogView(activity);


    }
    /**
     * Builds and shows the prompt; a latest version of 2.3.1 shows as "v2.3.1", and literal
     * backslash-n sequences in the detail become real line breaks.
     */
    public final Dialog createDialog(final CancelSource updateListener, Context context) {

        final Dialog dialog = new Dialog(context, R.style.update_dialog_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        TextView btnCancel =  contentView.findViewById(R.id.btn_cancel);
        TextView btnUpdate = contentView.findViewById(R.id.btn_update);
        TextView tvVersion = contentView.findViewById(R.id.tv_version_code);
        TextView tvDetail = contentView.findViewById(R.id.tv_prompt_message);
        tvVersion.setText("v" + updateBean.getLatestVersion()); //版本
        if (!TextUtils.isEmpty(updateBean.getUpdateDetail())) {
            tvDetail.setText(updateBean.getUpdateDetail().replace("\\n", "\n"));//更新提示
        }
        if (forceUpdate) {//是否强制更新
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        // Cancel informs the Cancelable and closes the prompt through dialogView, which holds this
        // same dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateListener.getCancelable().onCancel();//取消更新
                dismissDialog();//取消弹窗
            }
        });
        // The prompt closes at once while the storage permission request proceeds on its own.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionAndDownload();//权限下载
                dismissDialog();//取消弹窗
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * A stored error from an earlier run is reported instead of starting again; otherwise both
     * file paths are resolved before either branch, and showDialog false skips the prompt.
     */
    public void checkUpdate(boolean showDialog) {
        UpdateError lastError = this.updateError;
        if (lastError != null) {
            handleError(lastError);
        } else if (this.updateBean == null) {
            handleError(new UpdateError(2001));
        } else {
            tempFile = UpdateUtils.getApkFile(this.activity);
            apkFile = new File(UpdateUtils.getApkPath(this.activity));
            if (showDialog) {
                showUpdateDialog();
            } else {
                requestPermissionAndDownload();
            }
        }
    }

    public void showUpdateDialog() {
        dialogView.show2(this);
    }

    public void dismissDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
    }

    /**
     * Re-resolves tempFile, then downloads into apkFile, which checkUpdate must have set first.
     */
    public void downloadWithPath() {
        tempFile = UpdateUtils.getApkFile(this.activity);
        startDownload();
    }

    public void startDownload() {
        // The bean's URL is fetched into apkFile, with this manager as the task's UpdateListener.
        this.downloader.install(this, this.updateBean.getDownloadUrl(), this.apkFile);
    }

    public void requestPermissionAndDownload() {
        // The download starts whenever hasPermission fires, whatever isAll says, and a denial does
        // nothing.
        XXPermissions.with(activity).permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                downloadWithPath();
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {

            }
        });
    }

    @Override
    public void onStart() {
        progressView.onStart();
    }

    @Override
    public void onProgress(int progress) {
        progressView.onProgress(progress);
    }

    @Override
    public void onFinish() {
        // Closes the progress dialog first; its dismissal also calls cancel on the task, which has
        // already finished.
        progressView.onFinish();
        // The two paths are exclusive: a recorded error is cleared and reported, otherwise the
        // download is renamed to the .apk and checked before install.
        UpdateError lastError = this.updateError;
        if (lastError != null) {
            this.updateError = null;
            handleError(lastError);
        } else {
            this.apkFile.renameTo(this.tempFile);
            installApk();
        }
    }

    @Override
    public void onError(UpdateError error) {
        // Runs on the download thread and only stores the error; after cancel(true) onFinish is
        // not reached, so the stored error waits for the next checkUpdate.
        this.updateError = error;
    }

    public void handleError(UpdateError error) {
        // Errors whose isError returns false are dropped without any message.
        if (error.isError()) {
            this.errorHandler.onError(error);
        }
    }

    public void installApk() {
        // On a mismatch isFileMd5Match deletes the file, and nothing is installed or shown.
        if (UpdateUtils.isFileMd5Match(this.tempFile, this.updateBean.getPackageMd5())) {
            UpdateUtils.installApk(this.activity, this.tempFile, this.forceUpdate);
        }
    }

}
