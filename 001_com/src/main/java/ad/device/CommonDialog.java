/*
 * Builds a two-button dialog from an inflated layout and reports button presses to a
 * DialogListener. The constructor calls createDialog(), which does nothing while the activity is
 * null or finishing, so show() tries again. show() turns the dialog into a single-button notice:
 * it hides the cancel button, labels the other "知道啦", submits event code ten through
 * TaskDispatcher and sends onConfirm from the dismiss listener.
 */
package ad.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

import app.util3.AppUtils2;

public class CommonDialog {

    public Activity activity;

    public DialogListener listener;

    public Dialog dialog;

    public View dialogView;

    public String title;

    public String describe;

    public TextView titleText;

    public TextView describeText;

    public TextView downloadText;

    public TextView cancelText;

    /**
     * Set by show(). Once true, the confirm button only cancels the dialog and onConfirm comes
     * from the dismiss listener, so it is not reported twice.
     */
    private boolean confirmOnDismiss;

    public interface DialogListener {

        void onCancel();

        void onConfirm();
    }

    public CommonDialog(Activity activity, String title, String describe, DialogListener listener) {

        this.activity = activity;

        this.title = title;

        this.describe = describe;

        this.listener = listener;

        createDialog();
    }

    public void show() {

        // A click that AppUtils2 treats as too fast returns before anything is shown or submitted.
        if (AppUtils2.isFastClick()) {
            return;
        }

        if (dialog == null) {

            createDialog();
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // The event is submitted even when the dialog could not be created because the activity is
        // finishing.
        TaskDispatcher.execute(new TaskSubmitter(activity, AppConfig.ten));

        if (dialog == null) {
            return;
        }

        setDownloadText("知道啦");
        setCancelText(null);

        confirmOnDismiss = true;
        // Back-key cancellation also dismisses the dialog, so after show() every way of closing it
        // ends in onConfirm.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {

                if (listener != null) {
                    listener.onConfirm();
                }
            }

        });
    }

    /**
     * A null text keeps the current label.
     */
    public void setDownloadText(String text) {

        if (text != null) {

            downloadText.setText(text);
        }
    }

    /**
     * Null hides the cancel button with GONE, so it takes no space; any other text shows it.
     */
    public void setCancelText(String text) {

        if (text != null) {

            cancelText.setText(text);

            cancelText.setVisibility(View.VISIBLE);

        } else {

            cancelText.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the dialog and looks up its views only once. The view fields stay null until this
     * succeeds, which is why show() returns when dialog is still null instead of touching them.
     */
    public final void createDialog() {

        if (activity != null && (!activity.isFinishing())) {

            if (dialog == null) {

                dialog = new Dialog(activity, R.style.mdTaskDialog);

                dialogView = activity.getLayoutInflater()
                        .inflate(R.layout.mdtec_ui_common_dialog, null);

                titleText = (TextView) dialogView.findViewById(R.id.tv_title);

                describeText = (TextView) dialogView
                        .findViewById(R.id.tv_describe);

                downloadText = (TextView) dialogView
                        .findViewById(R.id.tv_download);

                cancelText = (TextView) dialogView.findViewById(R.id.tv_cancel);

                if (title != null) {

                    titleText.setText(title);
                }

                if (describe != null) {

                    describeText.setText(describe);
                }

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(dialogView);

                // Without a listener the buttons have nothing to report, so the dialog is set up
                // as a plain notice.
                if (listener == null) {

                    setDownloadText("知道啦");

                    setCancelText(null);
                }

                cancelText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            listener.onCancel();
                        }

                        dialog.cancel();
                    }
                });

                downloadText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (listener != null && !confirmOnDismiss) {
                            listener.onConfirm();
                        }

                        dialog.cancel();
                    }
                });
            }
        }
    }
}
