/*
 * Wraps a transparent, title-less dialog for the activity assigned to the public field. The dialog
 * spans the screen width minus side margins and wraps its content height. createDialog must run
 * after activity is set, and showDialog does nothing until createDialog has built the dialog. No
 * content view is set in this class.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.drabevia.sdk.mduisdk.R;

import app.util3.ScreenUtils;

public class SizedDialog implements View.OnClickListener {
		public Activity activity;


		public Dialog dialog;
		public View view;

		static {
			new Handler(Looper.getMainLooper());
		}


		public SizedDialog() {
			new Gson();
		}


		/**
		 * [创建弹框]
		 */
		public void createDialog() {
			if (null == activity || activity.isFinishing()) {
				return;
			}
			if (null == dialog) {
				dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
				// Width is the screen width less 40dp on each side; a 1080px screen at density 3
				// gives 1080 - 120 * 2 = 840px.
				p.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 40f) * 2;
				p.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialogWindow.setAttributes(p);

			}
		}

		/**
		 * [展示弹框]
		 */
		public void showDialog() {
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
				// After show() the width is set again with 42dp margins, so the shown window is
				// narrower than at creation: 1080 - 126 * 2 = 828px at density 3.
				p.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 42f) * 2;
				p.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialogWindow.setAttributes(p);
			}
		}

		@Override
		public void onClick(View arg0) {
		}

		public interface ConfirmCallback {
			void onSure();

			void onCancel();
		}
	}
