/*
 * Shows the layout in a bare platform Dialog, without library styles.
 */
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** Stand-in for kongzue dialog's custom-layout dialog (library not served). */
public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View view);
    }

    public static CustomDialog show(Activity activity, int layoutRes, OnBindView onBind) {
        CustomDialog d = new CustomDialog();
        View view = View.inflate(activity, layoutRes, null);
        d.dialog = new Dialog(activity);
        d.dialog.setContentView(view);
        if (onBind != null) onBind.onBind(d, view);
        d.dialog.show();
        return d;
    }

}
