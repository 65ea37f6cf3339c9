/*
 * Wraps OptionsPickerView into a single-column string picker. show builds a fresh non-cyclic,
 * cancelable picker over the list. It maps the chosen first-column index back to its string for
 * the registered listener.
 */
package app.picker;

import android.content.Context;

import java.util.List;

public class OptionsPickerHelper {

    public OnItemPickedListener listener;
    public OptionsPickerView pickerView;
    /**
     * Does nothing for a null or empty list. Each call replaces pickerView, so dismiss only
     * reaches the most recently shown picker.
     */
    public void show(Context context, List<String> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        pickerView = new OptionsPickerView<String>(context);
        pickerView.setItems(items);
        // 禁止循环.
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);

        pickerView.setOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The listener is read when a selection happens, so a listener set after show
                // still receives the pick.
                if (listener != null) {
                    listener.onItemPicked(items.get(options1));
                }
            }
        });
        pickerView.show();
    }

    public void setOnItemPickedListener(OnItemPickedListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }

    public interface OnItemPickedListener {
        void onItemPicked(String item);
    }
}
