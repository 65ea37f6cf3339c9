/*
 * Builds the sports binding by mapping the LinearLayout root and eleven id-marked views into a
 * twelve-slot array and passing each slot to the base class in its constructor order. Nothing is
 * observed and no variable is kept, so invalidateAll sets the dirty flag and executeBindings only
 * clears it. The root tag is cleared and this binding attached to the root before the first rebind
 * is scheduled.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.haha.R;

public class FragmentSportsBindingImpl extends FragmentSportsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 holds the calories label and slot 2 the progress bar.
        sViewsWithIds.put(R.id.sport_total_calories, 1);
        sViewsWithIds.put(R.id.sport_calories_pg_bar, 2);
        // The coins take slots 3 to 10 in order, so sport_gold_N sits at slot N+2; sport_gold_8 is
        // at slot 10.
        sViewsWithIds.put(R.id.sport_gold_1, 3);
        sViewsWithIds.put(R.id.sport_gold_2, 4);
        sViewsWithIds.put(R.id.sport_gold_3, 5);
        sViewsWithIds.put(R.id.sport_gold_4, 6);
        sViewsWithIds.put(R.id.sport_gold_5, 7);
        sViewsWithIds.put(R.id.sport_gold_6, 8);
        sViewsWithIds.put(R.id.sport_gold_7, 9);
        sViewsWithIds.put(R.id.sport_gold_8, 10);
        // The list comes last at slot 11, the highest slot.
        sViewsWithIds.put(R.id.sports_list_view, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentSportsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentSportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The progress bar at slot 2 goes first because the base parameters are alphabetical; the
        // calories label from slot 1 comes after the eight coins, and the list from slot 11 is
        // last.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (com.dorrivik.guagua.sports.SportCoinView) bindings[3]
            , (com.dorrivik.guagua.sports.SportCoinView) bindings[4]
            , (com.dorrivik.guagua.sports.SportCoinView) bindings[5]
            , (com.dorrivik.guagua.sports.SportCoinView) bindings[6]
            , (com.dorrivik.guagua.sports.SportCoinView) bindings[7]
            , (com.dorrivik.guagua.sports.SportCoinView) bindings[8]
            , (com.dorrivik.guagua.sports.SportCoinView) bindings[9]
            , (com.dorrivik.guagua.sports.SportCoinView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag mapBindings read; setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for any variable id and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock hasPendingBindings uses to read the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
