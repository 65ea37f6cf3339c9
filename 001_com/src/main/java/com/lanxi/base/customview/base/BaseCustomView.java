/*
 * A LinearLayout base that inflates the subclass's binding layout as its child and sends taps on
 * that child to onRootClick. setData hands the model to setDataToView, then flushes the binding so
 * the change shows at once.
 */
package com.lanxi.base.customview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A view that inflates its binding layout into itself and shows a BaseCustomViewModel.
 */
public abstract class BaseCustomView<B extends ViewDataBinding, VM extends BaseCustomViewModel> extends LinearLayout {
    protected B dataBinding;

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setViewLayoutId() is called from this constructor, before subclass fields are set, so it
        // must return a constant. 0 leaves dataBinding null and the view empty.
        if (setViewLayoutId() != 0) {
            dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), setViewLayoutId(), this, false);
            addView(dataBinding.getRoot());
            dataBinding.getRoot().setOnClickListener(this::onRootClick);
        }
    }

    public abstract int setViewLayoutId();

    public abstract void setDataToView(VM data);

    public abstract void onRootClick(View view);

    public void setData(VM data) {
        setDataToView(data);
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
        }
    }
}
