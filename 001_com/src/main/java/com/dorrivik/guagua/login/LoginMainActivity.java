/*
 * A transparent activity that only shows a LoginBottomSheetDialog and finishes itself when the
 * dialog is dismissed or cancelled. The boolean "force" extra, false by default, makes the dialog
 * impossible to cancel by back press or outside touch and hides its close icon.
 */
package com.dorrivik.guagua.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dorrivik.guagua.customView.LoginBottomSheetDialog;
import com.dorrivik.haha.R;

public class LoginMainActivity extends FragmentActivity {
    public LoginBottomSheetDialog loginDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
    }

    /**
     * Finishing here ties this screen's life to the dialog, so closing the dialog in any way also
     * closes the activity.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        finish();
    }

    private void onDialogCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so this guard keeps the activity to a
        // single dialog.
        if (loginDialog != null) {
            return;
        }
        boolean forceLogin = getIntent().getBooleanExtra("force", false);
        LoginBottomSheetDialog dialog = new LoginBottomSheetDialog(this);
        dialog.setOnDismissListener(di -> onDialogDismiss(di));
        dialog.setOnCancelListener(di -> onDialogCancel(di));
        dialog.setCancelable(!forceLogin);
        dialog.setCanceledOnTouchOutside(!forceLogin);
        dialog.show();
        if (forceLogin) {
            View closeView = dialog.findViewById(R.id.close_iv);
            // The null check lets the forced mode work with a dialog layout that has no close_iv.
            if (closeView != null) {
                closeView.setVisibility(View.INVISIBLE);
            }
        }
        loginDialog = dialog;
    }
}
