/*
 * Shows a reward dialog built from a price and a unit string, in one of three modes.
 * showRewardDialog and showFinishedDialog hide the center block, the bottom text and the cancel
 * view, relabel the start view, and store the listener it calls after closing. showMessage
 * replaces the price text and sets a flag that stops the start view from calling that listener.
 * The cancel view calls the listener whenever one is set.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

import app.util3.AppUtils2;

/**
	 * 任务奖励弹框
	 */
	public class TaskRewardDialog {
		public Dialog dialog;
		public Activity activity;
		public OnRewardStartListener listener;
		public View view;
		public TextView rewardText;
		public TextView priceText;
		public TextView unitText;
		public String price; // 任务金额
		public String unit; // 任务奖励
		public TextView cancelText;
		public LinearLayout centerLayout;
		public TextView bottomText;
		public TextView startText;
		public TextView topText;
		/**
		 * This class never resets the flag to false, so after one showMessage call the start view
		 * stops calling onStart.
		 */
		public boolean messageShown;

		public TaskRewardDialog(Activity activity, String amount, String money) {
			this.activity = activity;
			this.price = amount;
			this.unit = money;
			initView();
		}

		/**
		 * 销毁弹框
		 */
		public void dismiss() {
			if (dialog != null) {
				dialog.cancel();
			}
		}

		public void showRewardDialog(OnRewardStartListener listener) {
			if (AppUtils2.isFastClick()) {
				// Returning here also skips storing the new listener, so the previously stored one
				// stays in effect.
				return;
			}
			if (dialog == null) {
				initView();
			}
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			// The views are assigned only when initView builds the dialog. If the activity was
			// null or finishing, they are null, the exception is caught and printed, and the
			// listener is not stored.
			try {
				centerLayout.setVisibility(View.GONE);
				bottomText.setVisibility(View.GONE);
				cancelText.setVisibility(View.GONE);
				startText.setText("完成");
				this.listener = listener;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void showMessage(String message) {
			if (AppUtils2.isFastClick()) {
				return;
			}
			if (dialog == null) {
				initView();
			}
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			messageShown = true;
			if (priceText != null) {
				priceText.setText(message);
			}
		}

		public final void initView() {
			if (null == activity || activity.isFinishing()) {
				return;
			}
			if (dialog == null) {
				dialog = new Dialog(activity, R.style.mdTaskDialog);
				view = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_novel_task_one_dialog, null);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						if (listener != null && !messageShown) {
							listener.onStart();
						}
					}
				});
				rewardText = view.findViewById(R.id.tv_reward);
				// Joins the two strings with no separator; price "0.5" and unit "元" show "0.5元".
				rewardText.setText(price + unit);
				priceText = view.findViewById(R.id.tv_task_reward_uprice);
				unitText = view.findViewById(R.id.tv_task_reward_exdw);
				priceText.setText(price);
				unitText.setText(unit);
				cancelText = view.findViewById(R.id.tv_cancel);
				// Unlike the start view, this calls onStart regardless of messageShown.
				cancelText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						if (listener != null) {
							listener.onStart();
						}
					}
				});
				centerLayout = view.findViewById(R.id.ll_center);
				bottomText = view.findViewById(R.id.tv_bottom);
				startText = view.findViewById(R.id.tv_start);
				topText = view.findViewById(R.id.tv_top);
			}
		}

		public void showFinishedDialog(OnRewardStartListener listener) {
			if (AppUtils2.isFastClick()) {
				return;
			}
			if (dialog == null) {
				initView();
			}
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			try {
				centerLayout.setVisibility(View.GONE);
				bottomText.setVisibility(View.GONE);
				cancelText.setVisibility(View.GONE);
				// The labels read "Task complete" and "Congratulations on the activation reward";
				// unlike showRewardDialog, this also changes the top text.
				startText.setText("任务完成");
				topText.setText("恭喜获得激活奖励");
				this.listener = listener;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public interface OnRewardStartListener {
			void onStart();
		}

		public void setListener(OnRewardStartListener listener) {
			this.listener = listener;
		}
	}
