/*
 * Lists the account's historic daily step counts. MineInfoModel.loadHistoryStep sends the request
 * and reports to this activity through HistoryStepCallback. The result is built as plain TextView
 * rows, in list order, inside the layout's list container.
 */
package com.dorrivik.guagua.mine;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.mine.MineInfoModel;
import com.lanxi.base.activity.MvvMActivity;
import com.dorrivik.guagua.databinding.ActivityHistoricStepsBinding;
import com.dorrivik.guagua.mine.api.bean.HistoricStepsBean;
import com.dorrivik.guagua.mine.api.bean.HistoryStepBean;
import com.dorrivik.haha.R;

import com.blankj.utilcode.util.BarUtils;

/**
 * 历史步数: one row for each day's steps of v1/walking/getHistoricSteps, newest first.
 */
public class HistoricStepsActivity extends MvvMActivity<ActivityHistoricStepsBinding, HistoricStepsViewModel> implements MineInfoModel.HistoryStepCallback {

    // Held here because the request reports to this model.
    private final MineInfoModel mineInfoModel = new MineInfoModel();

    @Override
    public void initData() {
        //向上延伸
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBar);
        binding.backImg.setOnClickListener(v -> finish());
        // Only this call starts the load; the rows are built once onHistoryStepLoaded is called.
        mineInfoModel.loadHistoryStep(this);
    }

    @Override
    public void onHistoryStepLoaded(HistoryStepBean bean) {
        // Clearing first means a second result replaces the rows instead of adding to them.
        binding.list.removeAllViews();
        // A null list leaves the page empty.
        if (bean.getList() == null) return;
        for (HistoricStepsBean day : bean.getList()) {
            TextView row = new TextView(this);
            // setPadding takes pixels, so these sizes do not scale with screen density.
            row.setPadding(36, 24, 36, 24);
            row.setText(day.getSteps() + "步");
            binding.list.addView(row);
        }
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_historic_steps;
    }

    @Override
    public HistoricStepsViewModel createViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HistoricStepsViewModel.class);
    }

    @Override
    public void reloadData() {

    }
}
