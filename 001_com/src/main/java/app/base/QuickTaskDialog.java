/*
 * Shows a non-cancelable completion dialog over the given activity. The constructor builds it once
 * through initDialog, and show() retries the build if the activity was null or finishing at that
 * point. Either clickable view cancels the dialog and finishes the activity. Every dismissal, by a
 * click or by dismiss(), reaches the reward listener held by AdSdk, when one is set.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.shouguan.OutsideTaskRewardListener;

import ad.device.AdSdk;
import app.util3.AppUtils2;

/**
 * 任务完成弹框
 */
public class QuickTaskDialog {
        public Dialog dialog;
        public Activity activity;
        public View view;
        public QuickTaskDialog(Activity activity) {
            this.activity = activity;
            initDialog();
        }

        public void show() {
            // A call that AppUtils2.isFastClick() flags returns here, so a quick second tap does
            // not show the dialog again.
            if (AppUtils2.isFastClick()) {
                return;
            }
            // initDialog leaves dialog null while the activity is null or finishing, so the dialog
            // may still be missing after this retry.
            if (dialog == null) {
                initDialog();
            }
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null) {
                // Dialog.cancel() ends in a dismissal, so this also runs the dismiss listener set
                // in initDialog.
                dialog.cancel();
            }
        }
        public final void initDialog() {
            if (null == activity || activity.isFinishing()) {
                return;
            }
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.mdTaskDialog);
                view = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_quick_task_dialog, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is cancelled before the activity finishes, so the reward
                        // listener hears of this close.
                        dismiss();
                        activity.finish();
                    }
                });
                view.findViewById(R.id.iv_coin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        activity.finish();
                    }
                });
                // With the back key and outside taps blocked, the two views and dismiss() are the
                // only ways to close the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        OutsideTaskRewardListener listener = AdSdk.getInstance(activity).getRewardListener();
                        if (listener != null) {
                            listener.onSuccessDialogClose();
                        }
                    }
                });
            }
        }
    }
