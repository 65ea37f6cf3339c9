/*
 * Base screen that joins a view model to a data-binding layout in onCreate. The view model is
 * created and attached first, so it exists when it is set as the binding variable. The layout is
 * then bound, given this activity as its lifecycle owner and flushed, and initData runs last, when
 * binding and viewModel are both ready. onDestroy detaches the view.
 */
package com.lanxi.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanxi.base.viewmodel.MvvmBaseViewModel;

/**
 * Binds the layout, creates the view model, attaches this screen as its view, then calls initData.
 */
public abstract class MvvMActivity<V extends ViewDataBinding, VM extends MvvmBaseViewModel> extends AppCompatActivity {
    public V binding;
    public VM viewModel;

    public abstract int getLayoutResId();

    public abstract int getBindingVariable();

    public abstract VM createViewModel();

    public abstract void initData();

    public abstract void reloadData();

    public V getMViewDataBinding() {
        return binding;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        // createViewModel may return null; the binding variable is then set to null.
        if (viewModel != null) {
            viewModel.attachUi(this);
        }
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
        // A variable id of 0 or less skips setVariable, for layouts without a view model variable.
        if (getBindingVariable() > 0) {
            binding.setVariable(getBindingVariable(), viewModel);
        }
        binding.setLifecycleOwner(this);
        // Flushing here applies the initial values before initData runs, not on the next frame.
        binding.executePendingBindings();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.detachUi();
        }
    }
}
