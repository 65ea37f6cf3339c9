/*
 * Shows a title-less warning dialog saying the preview has not reached the given number of seconds
 * and that leaving will fail the check-in. The exit view cancels the dialog and finishes the
 * activity, while the continue view only cancels the dialog. show() retries the build when the
 * activity was null or finishing at construction.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

import app.util3.AppUtils2;

/**
 * 返回列表弹框
 */
public class TaskReturnDialog {
        public Dialog dialog;
        public View view;
        public Activity activity;
        public TextView descText;
    public TaskReturnDialog(Activity activity, int second) {
            this.activity = activity;
            initDialog();
            // descText is assigned only when initDialog builds the dialog, so construction needs
            // an activity that is non-null and not finishing. With second 10, the text reads
            // "预览未达到10秒钟,退出将签到失败".
            descText.setText("预览未达到" + second + "秒钟,退出将签到失败");
        }

        public void show() {
            if (AppUtils2.isFastClick()) {
                return;
            }
            if (dialog == null) {
                initDialog();
            }
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.cancel();
            }
        }

        public final void initDialog() {
            if (null == activity || activity.isFinishing()) {
                return;
            }
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.mdTaskDialog);
                view = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_quick_task_return_dialog, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                descText = view.findViewById(R.id.tv_reward_desc);
                view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        // Finishing right after the cancel closes the hosting screen together with
                        // the dialog.
                        activity.finish();
                    }
                });
                view.findViewById(R.id.tv_goon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the dialog closes; the activity keeps running so the preview can go
                        // on.
                        dismiss();
                    }
                });
            }
        }
    }
