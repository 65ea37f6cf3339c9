/*
 * Runs up to three WheelView columns inside a host view as a cascading picker over a list, a list
 * of lists per first-column item, and a list of lists of lists per first/second pair. setData must
 * run before the wheel methods, since it looks up the wheels by id, loads the first sublists and
 * hides columns without data. When linkage is on, it also attaches listener1 to column 1 and
 * listener2 to column 2. A column-1 change rebuilds column 2 and then calls listener2, which
 * rebuilds column 3; each step clamps the kept selection to the new sublist.
 */
package app.picker.options;

import android.view.View;

import app.picker.adapter.ArrayWheelAdapter;
import app.picker.callback.IntCallback;

import com.dorrivik.guagua.basic.picker.lib.WheelView;
import com.dorrivik.haha.R;

import java.util.List;

public class OptionsPicker<T> {

    public View view;
    public WheelView wheelOptions1;
    public WheelView wheelOptions2;
    public WheelView wheelOptions3;
    public List<T> items;
    /**
     * Indexed by column-1 position; each entry is the list shown in column 2.
     */
    public List<List<T>> secondItems;
    /**
     * Indexed by column-1 and then column-2 position; each leaf list is shown in column 3.
     */
    public List<List<List<T>>> thirdItems;
    public IntCallback listener1;
    public IntCallback listener2;
    /**
     * When true, setData wires the cascading listeners and setCurrentItems reloads the child
     * adapters first.
     */
    public boolean linkage = false;

    /**
     * The three wheels stay null until setData runs, so the wheel methods need setData first.
     */
    public OptionsPicker(View view) {
        this.view = view;
        setView(view);
    }

    /**
     * A child index past the end of the current parent's sublist is reported as 0. For example,
     * with column 1 at 2, secondItems.get(2) of size 3 and wheel 2 at 5, the check 5 > 2 makes the
     * second entry 0.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];

        currentItems[0] = wheelOptions1.getCurrentItem();

        if (secondItems != null && secondItems.size() > 0) { // 非空判断
            currentItems[1] = wheelOptions2.getCurrentItem() > (secondItems.get(currentItems[0]).size() - 1) ? 0 : wheelOptions2.getCurrentItem();
        } else {
            currentItems[1] = wheelOptions2.getCurrentItem();
        }

        if (thirdItems != null && thirdItems.size() > 0) { // 非空判断
            currentItems[2] = wheelOptions3.getCurrentItem() > (thirdItems.get(currentItems[0]).get(currentItems[1]).size() - 1) ? 0 : wheelOptions3.getCurrentItem();
        } else {
            currentItems[2] = wheelOptions3.getCurrentItem();
        }

        return currentItems;
    }

    /**
     * With linkage the child adapters are swapped first, so option2 and option3 index into the
     * sublists that belong to option1. Out-of-range indexes throw from List.get.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage) {
            updateAdapters(option1,option2,option3);
        }
        wheelOptions1.setCurrentItem(option1);
        wheelOptions2.setCurrentItem(option2);
        wheelOptions3.setCurrentItem(option3);
    }

    /**
     * i must be a valid index into secondItems and thirdItems, and j a valid index into
     * thirdItems.get(i).
     */
    public final void updateAdapters(int i,int j,int k){
        if (secondItems != null) {
            wheelOptions2.setAdapter(new ArrayWheelAdapter<>(secondItems.get(i)));
            wheelOptions2.setCurrentItem(j);
        }
        if (thirdItems != null) {
            wheelOptions3.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(i).get(j)));
            wheelOptions3.setCurrentItem(k);
        }
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions1.setCyclic(cyclic);
        wheelOptions2.setCyclic(cyclic);
        wheelOptions3.setCyclic(cyclic);
    }

    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null)
            wheelOptions1.setLabel(label1);
        if (label2 != null)
            wheelOptions2.setLabel(label2);
        if (label3 != null)
            wheelOptions3.setLabel(label3);
    }

    public void setData(List<T> items, List<List<T>> secondItems, List<List<List<T>>> thirdItems,boolean linkage) {
        this.linkage = linkage;
        this.items = items;
        this.secondItems = secondItems;
        this.thirdItems = thirdItems;
        // Fewer columns get more visible rows: 12 for one column, 8 for two, 4 for three. Only
        // column 1's adapter receives this count.
        int visibleItems = 4;
        if (secondItems == null){
            visibleItems = 12;
        }else if (thirdItems == null){
            visibleItems = 8;
        }
        // 选项1
        wheelOptions1 = view.findViewById(R.id.options1);
        wheelOptions1.setAdapter(new ArrayWheelAdapter<>(this.items,visibleItems));// 设置显示数据
        wheelOptions1.setCurrentItem(0);// 初始化时显示的数据

        // 选项2
        wheelOptions2 = view.findViewById(R.id.options2);
        if (secondItems != null) { // 非空判断
            // Column 1 starts at 0, so column 2 starts from the first sublist and column 3 from
            // thirdItems[0][0].
            wheelOptions2.setAdapter(new ArrayWheelAdapter<>(secondItems.get(0)));
        }
        wheelOptions2.setCurrentItem(wheelOptions1.getCurrentItem());

        // 选项3
        wheelOptions3 = view.findViewById(R.id.options3);
        if (thirdItems != null) { // 非空判断
            wheelOptions3.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(0).get(0)));
        }
        wheelOptions3.setCurrentItem(wheelOptions3.getCurrentItem());

        wheelOptions1.setTextSize(20);
        wheelOptions2.setTextSize(20);
        wheelOptions3.setTextSize(20);
        // Columns with no data are hidden, leaving one or two wheels visible.
        if (this.secondItems == null)
            wheelOptions2.setVisibility(View.GONE);

        if (this.thirdItems == null)
            wheelOptions3.setVisibility(View.GONE);


        // Keeps column 2's position but clamps it to the last index of the new sublist. For
        // example, wheel 2 at 4 with a new sublist of size 3 becomes 2.
        listener1 = new IntCallback() {
            @Override
            public void onItemSelected(int index) {
                int opt2Select = 0;
                if (OptionsPicker.this.secondItems != null) {
                    opt2Select = wheelOptions2.getCurrentItem();
                    // 超出范围时选中最后一项
                    if (opt2Select >= OptionsPicker.this.secondItems.get(index).size() - 1) {
                        opt2Select = OptionsPicker.this.secondItems.get(index).size() - 1;
                    }
                    wheelOptions2.setAdapter(new ArrayWheelAdapter<>(OptionsPicker.this.secondItems.get(index)));
                    wheelOptions2.setCurrentItem(opt2Select);
                }
                // 联动监听器
                if (OptionsPicker.this.thirdItems != null) {
                    // Column 3 depends on both parents, so it is rebuilt here using the clamped
                    // column-2 index.
                    listener2.onItemSelected(opt2Select);
                }
            }
        };

        listener2 = new IntCallback() {
            @Override
            public void onItemSelected(int index) {
                // Receives column 2's index, either from the wheel or from listener1. It clamps
                // column 1, that index and column 3's position to the bounds of their lists, then
                // loads the third-level list for the pair.
                if (OptionsPicker.this.thirdItems != null) {
                    int opt1Select = wheelOptions1.getCurrentItem();
                    // 超出范围时选中最后一项
                    opt1Select = opt1Select >= OptionsPicker.this.thirdItems.size() - 1 ? OptionsPicker.this.thirdItems.size() - 1 : opt1Select;
                    index = index >= OptionsPicker.this.secondItems.get(opt1Select).size() - 1 ? OptionsPicker.this.secondItems.get(opt1Select).size() - 1 : index;
                    int opt3Select = wheelOptions3.getCurrentItem();
                    opt3Select = opt3Select >= OptionsPicker.this.thirdItems.get(opt1Select).get(index).size() - 1 ? OptionsPicker.this.thirdItems.get(opt1Select).get(index).size() - 1 : opt3Select;
                    wheelOptions3.setAdapter(new ArrayWheelAdapter<>(OptionsPicker.this.thirdItems.get(wheelOptions1.getCurrentItem()).get(index)));
                    wheelOptions3.setCurrentItem(opt3Select);
                }

            }
        };
        // Without linkage, or without child data, no listener is set and the columns scroll
        // independently.
        if (secondItems!=null&&linkage)
            wheelOptions1.setOnItemSelectedListener(listener1);
        if (thirdItems!=null&&linkage)
            wheelOptions2.setOnItemSelectedListener(listener2);
    }

    /**
     * Only swaps the reference; wheels found earlier stay bound to the old view until setData runs
     * again.
     */
    public void setView(View view) {
        this.view = view;
    }

}
