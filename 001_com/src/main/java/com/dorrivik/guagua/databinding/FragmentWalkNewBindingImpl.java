/*
 * Builds the walk binding by mapping the SwipeRefreshLayout root and seventeen id-marked views
 * into an eighteen-slot array and passing each slot to the base class. The root is itself a
 * base-class field, so the Impl declares no view field. No variables or observed fields exist, so
 * invalidateAll sets the dirty flag and executeBindings only clears it. The root tag is cleared
 * and this binding attached to the root before the first rebind is scheduled.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.haha.R;

public class FragmentWalkNewBindingImpl extends FragmentWalkNewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 17 in layout order; the root is not listed and fills slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.badge_entry, 1);
        sViewsWithIds.put(R.id.charge_entry, 2);
        sViewsWithIds.put(R.id.tuiaad_ll, 3);
        sViewsWithIds.put(R.id.shake_icon, 4);
        // The three energy views take slots 5 to 7 and fixed_steps_view slot 8.
        sViewsWithIds.put(R.id.energy_view1, 5);
        sViewsWithIds.put(R.id.energy_view2, 6);
        sViewsWithIds.put(R.id.energy_view3, 7);
        sViewsWithIds.put(R.id.fixed_steps_view, 8);
        // The step label is slot 9 and its progress bar slot 10.
        sViewsWithIds.put(R.id.steps_view, 9);
        sViewsWithIds.put(R.id.steps_progress, 10);
        sViewsWithIds.put(R.id.next_ladder_info, 11);
        sViewsWithIds.put(R.id.collection_ladder_coin_btn, 12);
        sViewsWithIds.put(R.id.calories_view, 13);
        sViewsWithIds.put(R.id.mileage_view, 14);
        sViewsWithIds.put(R.id.walking_hours_view, 15);
        sViewsWithIds.put(R.id.walking_minutes_view, 16);
        // rl_step_compensation is the highest slot, 17.
        sViewsWithIds.put(R.id.rl_step_compensation, 17);
    }

    public FragmentWalkNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus the seventeen ids above; an id added at slot 18 would need this
        // raised to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentWalkNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go out of sequence to match the alphabetical parameters: caloriesView takes slot
        // 13, collectionLadderCoinBtn 12, swipeRefreshLayout 0 and tuiaadLl 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (com.dorrivik.guagua.walk.widgets.EnergyView) bindings[5]
            , (com.dorrivik.guagua.walk.widgets.EnergyView) bindings[6]
            , (com.dorrivik.guagua.walk.widgets.EnergyView) bindings[7]
            , (com.dorrivik.guagua.walk.widgets.EnergyView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // The root is the SwipeRefreshLayout, so its tag is cleared through that base field;
        // setRootTag then attaches this binding to it.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for any variable id and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, as the zero local fields passed to the super call show.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the lock hasPendingBindings takes when it reads the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
