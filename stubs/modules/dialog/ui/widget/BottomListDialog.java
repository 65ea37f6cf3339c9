package modules.dialog.ui.widget;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kongzue.dialog.util.BaseDialog;

import java.util.List;

import modules.dialog.ui.listener.OnButtonClickListener;
import modules.dialog.ui.listener.OnItemClickListener;
import modules.dialog.ui.style.DialogStyle;

/** Stand-in for kongzue dialog's bottom list (library not served): a bottom sheet with a message, the items and a cancel row. */
public class BottomListDialog extends BaseDialog {
    private final TextView message;
    private OnButtonClickListener keepListener;

    private BottomListDialog(AppCompatActivity activity, List<CharSequence> items, OnItemClickListener listener) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        message = row(activity, root, null);
        message.setVisibility(View.GONE);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            row(activity, root, items.get(i)).setOnClickListener(v -> {
                doDismiss();
                if (listener != null) listener.onClick(items.get(index), index);
            });
        }
        row(activity, root, activity.getText(android.R.string.cancel)).setOnClickListener(v -> {
            if (keepListener == null || !keepListener.onClick(this, v)) doDismiss();
        });
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(root);
    }

    private static TextView row(AppCompatActivity activity, LinearLayout root, CharSequence text) {
        TextView view = new TextView(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        root.addView(view);
        return view;
    }

    public static BottomListDialog showItems(AppCompatActivity activity, List<CharSequence> items, OnItemClickListener listener) {
        BottomListDialog d = new BottomListDialog(activity, items, listener);
        d.dialog.show();
        return d;
    }

    public BottomListDialog setOnKeepDialogListener(OnButtonClickListener listener) {
        keepListener = listener;
        return this;
    }

    public BottomListDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public BottomListDialog setStyle(DialogStyle style) {
        if (style.getSize() > 0) message.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSize());
        if (style.getColor() != 1) message.setTextColor(style.getColor());
        return this;
    }
}
