/*
 * Binds a header view tree that carries no data variables: the first constructor collects the
 * layout's views into a 22-slot array by id, and the second casts those slots into the typed
 * fields of the parent binding while keeping the root and container views itself. The only state
 * is one dirty flag, held under the binding's lock. invalidateAll sets it and asks for a rebind,
 * and executeBindings only clears it, so no view content is ever written here.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.haha.R;

public class ViewMakeMoneyHeaderBindingImpl extends com.dorrivik.guagua.databinding.ViewMakeMoneyHeaderBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id in the layout to its slot in the bindings array; slots 0 and 1
        // are not listed here and are read below as the root and container views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_ll, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.main_title, 4);
        sViewsWithIds.put(R.id.setting_bg, 5);
        sViewsWithIds.put(R.id.rl_coin, 6);
        sViewsWithIds.put(R.id.mv_rmb, 7);
        sViewsWithIds.put(R.id.coin_ll, 8);
        sViewsWithIds.put(R.id.tv_coin_num, 9);
        sViewsWithIds.put(R.id.energy_view1, 10);
        sViewsWithIds.put(R.id.energy_view2, 11);
        sViewsWithIds.put(R.id.iv_money_card, 12);
        sViewsWithIds.put(R.id.top_sign_ll, 13);
        sViewsWithIds.put(R.id.tv_card_title, 14);
        sViewsWithIds.put(R.id.prerogative_ll, 15);
        sViewsWithIds.put(R.id.prerogative_tv, 16);
        sViewsWithIds.put(R.id.tomorrow_ll, 17);
        sViewsWithIds.put(R.id.sign_tips_prefix_tv, 18);
        sViewsWithIds.put(R.id.tv_tomorrow_earn, 19);
        sViewsWithIds.put(R.id.ll_coin_threshold, 20);
        sViewsWithIds.put(R.id.tv_coin_threshold, 21);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootView;
    @NonNull
    public final android.widget.LinearLayout containerView;

    public ViewMakeMoneyHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length, one more than the highest slot index, 21, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ViewMakeMoneyHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange never
        // reporting a change; each cast must match the view's type at that slot or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (com.dorrivik.guagua.walk.widgets.EnergyView) bindings[10]
            , (com.dorrivik.guagua.walk.widgets.EnergyView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (com.lanxi.base.customview.MsgView) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.dorrivik.guagua.customView.JumpNumberTextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.containerView = (android.widget.LinearLayout) bindings[1];
        this.containerView.setTag(null);
        // Ties this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags in these methods holds the same lock on this.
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
        // Any variableId is accepted and the value is dropped, so callers always see true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing to 0 is all the work; afterwards hasPendingBindings returns false until
        // invalidateAll sets the flag again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
