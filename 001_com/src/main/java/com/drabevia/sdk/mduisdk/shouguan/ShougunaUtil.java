/*
 * Walks the user through granting usage-access permission with a two-stage tip dialog. On Lollipop
 * or newer, when usage access is supported and not yet held, the dialog appears; confirming logs
 * an event, opens the system usage-access settings, shows either a guide screen or a toast, and
 * swaps the dialog's callback. The second stage checks the grant on confirm and reports to the
 * caller only when the dialog is cancelled. In every other case requestUsagesPermission returns
 * without calling result.
 */
package com.drabevia.sdk.mduisdk.shouguan;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.drabevia.sdk.mduisdk.TipActivity;

import app.util3.AppUtils2;
import app.util3.PrefStore;
import app.util3.CustomToast;
import app.util3.ToastUtil2;
import app.base.SizedDialog;
import ad.device.AppConfig;
import ad.device.TaskDispatcher;
import ad.device.TaskSubmitter;
import ad.device.TipDialog;

public class ShougunaUtil {

    public static final String TAG = "CpaWebActivity";
    private Activity mActivity;
    /**
     * Shared by the callbacks below, which later change its text, swap its listener and dismiss
     * it.
     */
    private TipDialog dialog;

    public ShougunaUtil(Activity activity) {
        mActivity = activity;
    }

    public void requestUsagesPermission(final IrequestUsagesPermissionResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean granted = AppUtils2.isUsagePermissionSupported(mActivity);
            boolean granted2 = AppUtils2.hasUsagePermission(mActivity);
            // granted holds support, not the grant; granted2 holds the grant itself.
            if (granted && !granted2) {

                final String app_name = AppUtils2.getAppName(mActivity);

                dialog = new TipDialog(mActivity, new SizedDialog.ConfirmCallback() {
                    @Override
                    public void onSure() {

                        // Checked again at tap time; if access is already held by then, the tap
                        // does nothing.
                        if (AppUtils2.isUsagePermissionSupported(mActivity) && !AppUtils2.hasUsagePermission(mActivity)) {


                            TaskDispatcher.execute(
                                    new TaskSubmitter(mActivity, AppConfig.USAGE_SETTINGS_OPENED));

                            mActivity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));

                            // The guide screen is shown unless the stored guideEnable value is
                            // something other than "1"; a missing value counts as "1".
                            if ("1".equals(PrefStore.getInstance(mActivity).getStringWithDefault("guideEnable", "1"))) {
                                Intent intent = new Intent(mActivity, TipActivity.class);
                                intent.putExtra("name", app_name);
                                mActivity.startActivity(intent);

                            } else {
                                final String lable = "请找到 [" + app_name + "] 应用，并开启权限";
                                // Posted to the main looper so the toast is built on the UI
                                // thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new CustomToast(mActivity.getApplicationContext())
                                                .showTimedText(10000, lable);

                                    }
                                });
                            }

                            // new Handler() binds to the looper of the thread running onSure;
                            // after 1200 ms the tip text changes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This method will be executed once the timer is over
                                    dialog.setTipText("设置好了");

                                }
                            }, 1200);
                            // Swaps the callback so the next tap confirms instead of reopening
                            // settings. The confirmed event is sent only when access has been
                            // granted.
                            dialog.setListener(new SizedDialog.ConfirmCallback() {
                                @Override
                                public void onSure() {

                                    // Without the grant, this stage toasts, dismisses and returns
                                    // before sending the confirmed event; result is not called
                                    // here.
                                    if (!AppUtils2.hasUsagePermission(mActivity)) {
                                        ToastUtil2.showToast(mActivity, "还没有设置好哦");
                                        dialog.dismissTip();
                                        return;
                                    }


                                    TaskDispatcher.execute(
                                            new TaskSubmitter(mActivity, AppConfig.USAGE_SETTINGS_CONFIRMED));

                                    dialog.dismissTip();
                                }

                                @Override
                                public void onCancel() {
                                    // The only path that calls result, reporting whether access is
                                    // held at cancel time.
                                    if (result != null) {
                                        result.onResult(AppUtils2.hasUsagePermission(mActivity));
                                    }

                                }
                            });
                        }

                    }

                    // Cancelling the first stage does nothing, so result is never called.
                    @Override
                    public void onCancel() {
                    }
                });
                dialog.onDownloadClick();

            }
        }
    }




    public interface IrequestUsagesPermissionResult {
        void onResult(boolean isSuccess);
    }

}
