/*
 * List-backed wheel adapter that reports the item count, returns items by position and finds
 * positions by equality.
 */
package app.picker.adapter;

import java.util.List;

/**
 * 数组适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    // 数据
    public List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this(items, 4);
    }

    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index, such as -1 or size(), yields an empty string instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        // Matches with equals through List.indexOf and returns -1 when the object is absent.
        return items.indexOf(o);
    }
}
