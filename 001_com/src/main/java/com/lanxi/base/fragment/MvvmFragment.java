/*
 * Base fragment that inflates its binding layout in onCreateView. In onViewCreated it creates the
 * view model, attaches itself as its view, sets it as the binding variable and ties the binding to
 * the view lifecycle. onResume runs onLazyInit at most once per fragment instance, on a resume
 * while not hidden. The view model is detached only in onDestroy. The other hooks are empty
 * defaults for subclasses.
 */
package com.lanxi.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.lanxi.base.viewmodel.MvvmBaseViewModel;

/**
 * Inflates the binding, creates the view model and attaches this fragment as its view; onLazyInit runs
 * once, when the fragment is first shown.
 */
public abstract class MvvmFragment<V extends ViewDataBinding, VM extends MvvmBaseViewModel> extends Fragment {
    public V binding;
    public VM viewModel;
    /**
     * Set once onLazyInit has run; it stays true for this instance, even when its view is
     * destroyed and rebuilt.
     */
    private boolean mLazyInitDone;

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public int getBindingVariableId() {
        return 0;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    public String getFragmentName() {
        return null;
    }

    public int getTitleResId() {
        return 0;
    }

    public int getDefaultTabIndex() {
        return 0;
    }

    public void onLazyInit() {
    }

    public void onEmptyResult() {
    }

    public void onRetry() {
    }

    public void onAccountChanged() {
    }

    public V getMViewDataBinding() {
        return binding;
    }

    public V getViewDataBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createViewModel is called again each time the view is rebuilt.
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.attachUi(this);
        }
        if (getBindingVariableId() > 0) {
            binding.setVariable(getBindingVariableId(), viewModel);
        }
        // The view's lifecycle owner, not the fragment, so binding observers stop when the view is
        // destroyed even though the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.executePendingBindings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding or showing a fragment does not call onResume, so a fragment that is hidden on its
        // first resume waits for a later resume before onLazyInit runs.
        if (!mLazyInitDone && !isHidden()) {
            mLazyInitDone = true;
            onLazyInit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.detachUi();
        }
    }
}
