/*
 * Shows a one-column integer picker for one of four measurement types and preselects a row taken
 * from the stored initial value. show() creates the view, fills optionList with an evenly stepped
 * range, sets the unit label and starting row, and then reports picks to the listener as values
 * rather than row positions. applyUnitAndSelection needs pickerView to have been created first.
 */
package com.dorrivik.guagua.basic.picker;

import android.content.Context;

import app.picker.OptionsPickerView;

import java.util.ArrayList;

/**
 * @description: 选项选择器
 **/
public class OptionsPickerController {
    public OptionsPickerView pickerView;
    public int initialValue;
    public ArrayList<Integer> optionList = new ArrayList<>();
    public OnOptionSelectedListener listener;

    public enum Type {HEIGHT, WEIGHT, AGE, TARGET_STEP}

    public interface OnOptionSelectedListener {
        void onOptionSelected(int value);
    }

    public OptionsPickerController(int initialValue) {
        this.initialValue = initialValue;
    }

    public void show(Context context, Type type) {
        pickerView = new OptionsPickerView(context);
        fillOptions(type);
        pickerView.setItems(optionList);
        applyUnitAndSelection(type);
        pickerView.setCyclic(false);
        pickerView.setLinesVisible(true);
        pickerView.setOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int unused1, int unused2) {
                // position is a row index, so optionList turns it back into the value, e.g. row 3
                // for WEIGHT gives 13; the other two wheel indices are ignored.
                if (listener != null) listener.onOptionSelected(optionList.get(position));
            }
        });
        pickerView.show();
    }

    public final void fillOptions(Type type) {
        // Clearing first stops a second show() from appending a duplicate range.
        optionList.clear();
        int min, max, step;
        switch (type) {
            case HEIGHT:
                min = 60;
                max = 220;
                step = 1;
                break;
            case WEIGHT:
                min = 10;
                max = 200;
                step = 1;
                break;
            case AGE:
                min = 5;
                max = 100;
                step = 1;
                break;
            case TARGET_STEP:
                min = 1000;
                max = 30000;
                step = 1000;
                break;
            default:
                min = 0;
                max = 0;
                step = 1;
                break;
        }
        // The range is inclusive at both ends, so HEIGHT yields 161 entries and TARGET_STEP yields
        // 30.
        for (int v = min; v <= max; v += step) {
            optionList.add(v);
        }
    }

    public final void applyUnitAndSelection(Type type) {
        if (type == Type.HEIGHT) {
            pickerView.setLabel("CM");
            // The row is the value minus the range start, so 175 gives row 115; anything below 60
            // falls back to row 110, which is 170.
            int relativeVal = initialValue >= 60 ? initialValue - 60 : 110;
            pickerView.setSelectedIndex(relativeVal);
        } else if (type == Type.WEIGHT) {
            pickerView.setLabel("KG");
            // Falls back to row 50, which is 60.
            int relativeVal = initialValue >= 10 ? initialValue - 10 : 50;
            pickerView.setSelectedIndex(relativeVal);
        } else if (type == Type.AGE) {
            pickerView.setLabel(null);
            // Falls back to row 20, which is 25.
            int relativeVal = initialValue >= 5 ? initialValue - 5 : 20;
            pickerView.setSelectedIndex(relativeVal);
        } else if (type == Type.TARGET_STEP) {
            pickerView.setLabel(null);
            // 5000 -> 正确设定
            int index = initialValue > 1000 ? (initialValue - 1000) / 1000 : 0;
            pickerView.setSelectedIndex(index);
        }
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (pickerView != null) pickerView.dismiss();
    }
}
