/*
 * Uses a platform AlertDialog, not the library's styled dialog; OK dismisses unless the listener
 * returns true.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.kongzue.dialog.util.BaseDialog;

import modules.dialog.ui.listener.OnButtonClickListener;

/** Stand-in for kongzue dialog's message dialog (library not served). */
public class MessageDialog extends BaseDialog {
    private OnButtonClickListener okListener;

    public static MessageDialog show(Context context, String title, String message, String ok, String cancel) {
        MessageDialog d = new MessageDialog();
        d.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, null).setNegativeButton(cancel, null).create();
        d.dialog.setOnShowListener(di -> ((AlertDialog) di).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (d.okListener == null || !d.okListener.onClick(d, v)) d.doDismiss();
        }));
        d.dialog.show();
        return d;
    }

    public MessageDialog setOnOkButtonClickListener(OnButtonClickListener listener) {
        okListener = listener;
        return this;
    }
}
