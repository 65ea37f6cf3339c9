package app.util2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * One progress dialog for the whole app.
 */
public class LoadingDialogUtils {

    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        dismissLoading();
        if (!(context instanceof Activity) || !ActivityUtils.isActivityAlive(context)) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
        dialog = null;
    }
}
