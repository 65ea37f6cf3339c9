/*
 * Builds a wheel-based options picker dialog. The constructor inflates the options layout into the
 * inherited contentContainer and hands the wheel view to an OptionsPicker, which keeps the items
 * and the selection. The setters forward to that controller and use only the first wheel level.
 * Pressing submit reads the three current indices, passes them to optionsSelectListener and then
 * dismisses the picker.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.picker.options.BasePickerView;
import app.picker.options.OptionsPicker;

import com.dorrivik.haha.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    public View btnSubmit;

    public OptionsPicker<T> wheelController;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        btnSubmit = findViewById( R.id.btnSubmit);
        // onClick compares against this tag, so it must stay "submit" for the button to confirm a
        // selection.
        btnSubmit.setTag("submit");

        btnSubmit.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById( R.id.tvTitle);
        final View optionsPicker = findViewById( R.id.optionspicker);

        this.wheelController = new OptionsPicker<T>(optionsPicker);
    }

    public void setCyclic(boolean cyclic) {
        wheelController.setCyclic(cyclic);
    }

    public void setLabel(String text) {
        wheelController.setLabels(text, null, null);
    }

    @Override
    public void onClick(View v) {
        // Only the submit tag is handled. The selection is reported before dismiss runs, and with
        // no listener the click just dismisses.
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            if (optionsSelectListener != null) {
                int[] optionsCurrentItems = wheelController.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
        }
    }

    public OnOptionsSelectListener optionsSelectListener;

    public void setOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setItems(List<T> array) {
        // The second and third levels are null, so only the first column holds data.
        wheelController.setData(array, null, null, false);
    }

    public void setSelectedIndex(int index) {
        // Sets the first column to index and resets the other two columns to 0.
        wheelController.setCurrentItems(index, 0, 0);
    }
}
