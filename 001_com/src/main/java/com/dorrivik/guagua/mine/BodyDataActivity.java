package com.dorrivik.guagua.mine;

import androidx.lifecycle.ViewModelProvider;

import com.lanxi.base.activity.MvvMActivity;
import com.dorrivik.guagua.databinding.ActivityBodyDataBinding;
import com.dorrivik.haha.R;

import com.blankj.utilcode.util.BarUtils;

/**
 * 身体数据: the figures the server holds for this account (opened with extra from="person").
 */
public class BodyDataActivity extends MvvMActivity<ActivityBodyDataBinding, BodyDataViewModel> {

    @Override
    public void initData() {
        //向上延伸
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBarLayout);
        binding.backImage.setOnClickListener(v -> finish());
        viewModel.loadBodyData();
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_body_data;
    }

    @Override
    public BodyDataViewModel createViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BodyDataViewModel.class);
    }

    @Override
    public void reloadData() {

    }
}
