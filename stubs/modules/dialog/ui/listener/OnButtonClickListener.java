package modules.dialog.ui.listener;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** Stand-in for kongzue dialog's button listener (library not served): return true to keep the dialog open. */
public interface OnButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
