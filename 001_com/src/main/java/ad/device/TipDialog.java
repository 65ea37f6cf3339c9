/*
 * A one-button tip dialog built on SizedDialog: the text button calls the listener's onSure, and
 * any dismiss calls its onCancel. onDownloadClick shows it with the go-enable label and submits a
 * TaskSubmitter for AppConfig.eleven.
 */
package ad.device;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

import app.base.SizedDialog;
import app.util3.AppUtils2;

public class TipDialog extends SizedDialog {

    public TextView downloadView;
    public SizedDialog.ConfirmCallback listener;

    public TipDialog(Activity activity, SizedDialog.ConfirmCallback listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        // Called after listener is set, since createDialog picks the default label from whether a
        // listener exists.
        createDialog();
    }

    @Override
    public void createDialog() {
        // The base call must leave the inherited dialog ready, as the lines below use it.
        super.createDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        view = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_tip_dialog_ll_new, null);
        downloadView = (TextView) view.findViewById(R.id.tv_download);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // With no listener the button only reads as an acknowledgement, and its clicks do nothing.
        if (listener == null) {
            setTipText("知道啦");
        }
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        // Fires on every dismiss, including one from dismissTip, so onCancel also runs after
        // onSure if the dialog is then dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(SizedDialog.ConfirmCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置提示文字
     */
    public void setTipText(String text) {
        if (text != null && downloadView != null) {
            downloadView.setText(text);
        }
    }

    public void onDownloadClick() {
        // A rapid repeat click returns before showing or submitting anything.
        if (AppUtils2.isFastClick()) {
            return;
        }
        if (dialog == null)
            createDialog();
        setTipText("去开启");
        super.showDialog();
        // Each accepted click submits a new task.
        TaskDispatcher.execute(new TaskSubmitter(activity, AppConfig.eleven));
    }

    public void dismissTip() {
        if (dialog != null)
            dialog.cancel();
    }
}
