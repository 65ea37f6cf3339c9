/*
 * Contract a wheel uses to count, fetch and locate its items.
 */
package app.picker.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
