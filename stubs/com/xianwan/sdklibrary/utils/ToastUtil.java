package com.xianwan.sdklibrary.utils;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the Xianwan SDK's toast helper (SDK not served). */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
