/*
 * Shows a centered, 250dp-wide two-button dialog and reports the pressed button through optional
 * listeners. Each button first dismisses the dialog and then calls its listener, so the listener
 * runs after this window is gone. initViews runs from the constructor and again from onCreate,
 * which inflates the layout a second time and rebinds both click handlers. Touching outside
 * cancels the dialog without calling either listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrivik.haha.R;

import app.util.DisplayUtils;

public class ConfirmDialog extends Dialog {
    public Context context;
    public AlertConfirmListener confirmListener;
    public AlertCancelListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.base_dialog_theme);
        this.context = context;
        initViews();
    }

    /**
     * Dismisses before notifying; with a null cancelListener the tap only closes the dialog.
     */
    private void onCancelClick(View v) {
        dismiss();
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    private void onConfirmClick(View v) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.confirm();
        }
    }

    public void initViews() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert, null));
        Window dialogWindow = getWindow();
        // Zeroing the decor padding lets the content fill the whole lp.width set below, so the
        // theme's window padding does not shrink it.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DisplayUtils.dpToPx(250.0F);
        dialogWindow.setAttributes(lp);
        findViewById(R.id.tv_exit).setOnClickListener((View v) -> {
            onCancelClick(v);
        });
        findViewById(R.id.cofirm_tv).setOnClickListener((View v) -> {
            onConfirmClick(v);
        });
    }

    public void setConfirmListener(AlertConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface AlertCancelListener {
        void cancel();
    }

    public interface AlertConfirmListener {
        void confirm();
    }
}
