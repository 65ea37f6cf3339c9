/*
 * Builds a title-less task-instruction dialog whose two text lines embed the given seconds and
 * reward name, colored red. The constructor builds it once, and show() retries the build when the
 * activity was null or finishing. The start view only cancels the dialog and does not finish the
 * activity. The texts are fixed at build time, so changing seconds or rewardName afterwards does
 * not update a dialog that is already built.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

import app.util3.AppUtils2;

public class TaskDetailDialog {
        public Dialog dialog;
        public View view;
        public Activity activity;
        public TextView rewardDescText;
        public String rewardName;
        public String seconds;
        public TextView taskDescText;
    public TaskDetailDialog(Activity activity, String seconds, String rewardName) {
            this.activity = activity;
            this.seconds = seconds;
            this.rewardName = rewardName;
            initDialog();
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
                view = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_task_detail_dialog, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                taskDescText = view.findViewById(R.id.tv_task_desc);
                rewardDescText = view.findViewById(R.id.tv_reward_desc);
                // Reads "2. After download and install, tap to try it for N seconds". With seconds
                // "30" the string has 15 characters and "30" starts at index 12.
                String taskDescDefault = "2、下载安装后，点击体验" + seconds + "秒";
                SpannableStringBuilder builder = new SpannableStringBuilder(taskDescDefault);
                ForegroundColorSpan spanRed = new ForegroundColorSpan(Color.RED);
                // An empty seconds value gives startIndex 0 and srcEnd 0, which fails the srcEnd >
                // startIndex test, so nothing is colored.
                int startIndex = taskDescDefault.indexOf(seconds);
                int srcEnd = seconds.length() + startIndex;
                // With "30", srcEnd is 14, which is below the length of 15 because the closing
                // seconds character follows the value, so indices 12 to 14 are colored.
                if (startIndex >= 0 && srcEnd > startIndex && srcEnd < taskDescDefault.length()) {
                    builder.setSpan(spanRed, startIndex, srcEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                taskDescText.setText(builder);

                String rewardDesc = "3、返回列表页，即可获得奖励" + rewardName;
                SpannableStringBuilder rewardBuilder = new SpannableStringBuilder(rewardDesc);
                int startIndex1 = rewardDesc.indexOf(rewardName);
                int srcEnd1 = rewardName.length() + startIndex1;
                // rewardName ends this string, so the bound here is <= rather than <. A
                // five-character reward name starts at 14 and gives srcEnd 19, equal to the string
                // length.
                if (startIndex1 >= 0 && srcEnd1 > startIndex1 && srcEnd1 <= rewardDesc.length()) {
                    rewardBuilder.setSpan(spanRed, startIndex1, srcEnd1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                rewardDescText.setText(rewardBuilder);
            }
        }
    }
