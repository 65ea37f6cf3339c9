/*
 * Shows the strategy layout in a centered 250dp-wide dialog with no buttons or listeners wired
 * here. It closes by being cancelled, for example by an outside tap or the back key, or by code
 * calling dismiss.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.dorrivik.haha.R;

import app.util.DisplayUtils;

public class StrategyDialog extends Dialog {
    public Context context;

    public StrategyDialog(Context context) {
        super(context, R.style.base_dialog_theme);
        this.context = context;
        initViews();
    }

    public void initViews() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_strategy, null));
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DisplayUtils.dpToPx(250.0F);
        dialogWindow.setAttributes(lp);
        // Outside-tap cancel is set here and again in onCreate, which also reruns initViews and
        // reinflates the layout.
        this.setCanceledOnTouchOutside(true);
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
}
