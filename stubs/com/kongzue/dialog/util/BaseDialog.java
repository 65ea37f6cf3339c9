package com.kongzue.dialog.util;

import android.app.Dialog;

/** Stand-in for kongzue dialog's BaseDialog (library not served): owns the platform Dialog it shows. */
public abstract class BaseDialog {
    protected Dialog dialog;

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
