/*
 * Builds the game center binding by mapping the layout's LinearLayout root and eight id-marked
 * views into a nine-slot array, then handing each slot to the base class by field. The layout
 * declares no variables or observed fields, so the dirty-flag cycle, set by invalidateAll and
 * cleared by executeBindings, updates no views. Construction order matters: the base fields are
 * filled first, then the root tag is cleared and this binding attached before the first rebind is
 * scheduled.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.haha.R;

public class FragmentGameCenterBindingImpl extends FragmentGameCenterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array mapBindings fills; slot 0 is kept for
        // the root, so the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.main_title, 2);
        sViewsWithIds.put(R.id.balance, 3);
        sViewsWithIds.put(R.id.desc, 4);
        sViewsWithIds.put(R.id.today_withdraw_tv, 5);
        sViewsWithIds.put(R.id.total_withdraw_tv, 6);
        sViewsWithIds.put(R.id.logs, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentGameCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: one root slot plus the eight ids above; an id mapped to slot 9
        // would need this count raised to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentGameCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing here is observed, which is why onFieldChange returns
        // false. The casts follow the base constructor's alphabetical order, so slots are taken
        // out of sequence: desc is slot 4, logs slot 7, todayWithdrawTv slot 5.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings relied on; setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // Reports success for any variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Cleared under the same lock that hasPendingBindings takes when it reads the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
