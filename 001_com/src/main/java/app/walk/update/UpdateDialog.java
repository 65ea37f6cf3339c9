/*
 * Non-cancelable progress dialog. The Builder inflates the dialog_update_progress layout once in
 * its constructor, and create wraps that same view in an UpdateDialog with update_dialog_style
 * that blocks the back key and outside touches.
 */
package app.walk.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public Context context;
        public View view;

        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; getView exposes this view so callers can look up its
            // progress widgets.
            view = inflater.inflate(com.dorrivik.haha.R.layout.dialog_update_progress, null);
        }

        /**
         * Each call builds a new dialog around the same view, which can have only one parent, so
         * one dialog per Builder.
         */
        public UpdateDialog create() {
            UpdateDialog dialog = new UpdateDialog(context, com.dorrivik.haha.R.style.update_dialog_style);
            dialog.setContentView(view);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public View getView() {
            return view;
        }
    }
}
