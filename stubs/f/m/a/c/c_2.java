package f.m.a.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.kongzue.dialog.util.BaseDialog;

import modules.dialog.ui.listener.OnButtonClickListener;

/** Stand-in for kongzue dialog's message dialog under its shrunk name (library not served): A = show, z = set the OK listener. */
public class c_2 extends BaseDialog {
    private OnButtonClickListener okListener;

    public static c_2 A(Context context, String title, String message, String ok, String cancel) {
        c_2 d = new c_2();
        d.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, null).setNegativeButton(cancel, null).create();
        d.dialog.setOnShowListener(di -> ((AlertDialog) di).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (d.okListener == null || !d.okListener.onClick(d, v)) d.doDismiss();
        }));
        d.dialog.show();
        return d;
    }

    public c_2 z(OnButtonClickListener listener) {
        okListener = listener;
        return this;
    }
}
