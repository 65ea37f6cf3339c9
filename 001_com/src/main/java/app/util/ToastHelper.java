/*
 * Shows a short toast through ToastUtils, skipping null or empty messages so no blank toast
 * appears.
 */
package app.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

public class ToastHelper {

    public static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
