package app.util;

import android.text.TextUtils;

import f.c.a.a.b0;

public class ToastHelper {

    public static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Null or empty messages are dropped before reaching b0.r.
            b0.r(message);
        }
    }
}
