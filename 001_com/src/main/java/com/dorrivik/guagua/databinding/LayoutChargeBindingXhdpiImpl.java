/*
 * Binds a second variant of the charge layout with the same slot table, array size and constructor
 * order as LayoutChargeBindingImpl. A change to the id table or to the cast order must be made in
 * both classes, or the parent's fields will point at different views in each. The dirty flag is
 * the only state; it is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings, each under the object's monitor.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.haha.R;

public class LayoutChargeBindingXhdpiImpl extends LayoutChargeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 stays free for the root layout. Example: back_button gets 1, and bindings[1] is
        // passed as the backButton parameter, the second view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.about_button, 2);
        sViewsWithIds.put(R.id.charge_ring, 3);
        sViewsWithIds.put(R.id.battery_level_text, 4);
        sViewsWithIds.put(R.id.total_charge_time_text, 5);
        sViewsWithIds.put(R.id.estimated_time_text, 6);
        sViewsWithIds.put(R.id.bonus_text, 7);
        sViewsWithIds.put(R.id.coin_view1, 8);
        sViewsWithIds.put(R.id.coin_view2, 9);
        sViewsWithIds.put(R.id.coin_view3, 10);
        sViewsWithIds.put(R.id.coin_view4, 11);
        sViewsWithIds.put(R.id.exchange_button, 12);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public LayoutChargeBindingXhdpiImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public LayoutChargeBindingXhdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.dorrivik.guagua.activity.view.ChargeCoinView) bindings[8]
            , (com.dorrivik.guagua.activity.view.ChargeCoinView) bindings[9]
            , (com.dorrivik.guagua.activity.view.ChargeCoinView) bindings[10]
            , (com.dorrivik.guagua.activity.view.ChargeCoinView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit by this point. invalidateAll narrows the
        // flags to 0x1 and schedules the bind that clears them.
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
            // Accepts any id without storing a value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is touched; the bind only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
