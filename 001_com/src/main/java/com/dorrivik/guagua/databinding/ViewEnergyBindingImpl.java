/*
 * Shows a view model's energy count as text in the bubble. setViewModel stores the model and sets
 * dirty bit 0x1, while invalidateAll sets bit 0x2. Either bit makes executeBindings, run after
 * requestRebind, copy and clear the flags under the lock and then write the count into
 * energyCountText. mDirtyFlags is shared by these methods and guarded by the object's monitor.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.haha.R;

/**
 * Binds the view model's coin count into the bubble's text.
 */
public class ViewEnergyBindingImpl extends ViewEnergyBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 goes to energyCountText, which has no id entry here. Slots 2 and 3 follow the ids
        // and feed the parent's two TextView fields.
        sViewsWithIds.put(R.id.coin_time_counter, 2);
        sViewsWithIds.put(R.id.step_redeem_info, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView energyCountText;

    public ViewEnergyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ViewEnergyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.energyCountText = (android.widget.TextView) bindings[1];
        this.energyCountText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first bind runs even with no model and writes null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 7 is the viewModel variable id.
        if (7 == variableId) {
            // A non-null object of another type throws ClassCastException from this cast rather
            // than making the method return false.
            setViewModel((com.dorrivik.guagua.walk.widgets.EnergyViewViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dorrivik.guagua.walk.widgets.EnergyViewViewModel ViewModel) {
        // The field is written outside the lock; only the flag update is synchronized.
        // executeBindings reads the field after taking its own locked snapshot.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setViewModel that lands during this
            // bind sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorrivik.guagua.walk.widgets.EnergyViewViewModel viewModel = mViewModel;
        java.lang.String viewModelEnergyCount = null;

        // The mask 0x3 covers both bits. For example, flags of 0x2 after construction or 0x1 after
        // setViewModel both update the text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read String.valueOf(viewModel.energyCount)
                    viewModelEnergyCount = java.lang.String.valueOf(viewModel.getEnergyCount());
                }
            // With a model whose getEnergyCount returns 25, the text becomes "25". With no model,
            // the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.energyCountText, viewModelEnergyCount);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
