/*
 * Edits the body figures the server keeps for this account: height, weight, age, target steps and
 * gender. Each row's tap opens a picker, and the picked value is sent alone in an otherwise empty
 * BodyDataBean through BodyDataViewModel.syncBodyData. The rows show text from the view model's
 * LiveData, which is filled by loadBodyData and refilled after each save.
 */
package com.dorrivik.guagua.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.picker.OptionsPickerHelper;
import com.dorrivik.guagua.basic.picker.OptionsPickerController;
import com.dorrivik.guagua.mine.api.bean.BodyDataBean;

import com.lanxi.base.activity.MvvMActivity;
import com.dorrivik.guagua.databinding.ActivityBodyDataBinding;
import com.dorrivik.haha.R;

import com.blankj.utilcode.util.BarUtils;

import java.util.Arrays;
import java.util.function.BiConsumer;

/**
 * 身体数据: the figures the server holds for this account (opened with extra from="person").
 */
public class BodyDataActivity extends MvvMActivity<ActivityBodyDataBinding, BodyDataViewModel> {

    @Override
    public void initData() {
        //向上延伸
        BarUtils.addMarginTopEqualStatusBarHeight(binding.titleBarLayout);
        binding.backImage.setOnClickListener(v -> finish());
        // The result arrives later through BodyDataViewModel.onDataChanged, which fills the
        // LiveData the rows read. A tap before that sees empty text, so its picker starts at 0.
        viewModel.loadBodyData();
        // Each numeric row passes its own LiveData, which gives the picker its starting value, and
        // the setter of the one field that the pick writes.
        binding.heightLayout.setOnClickListener(v -> pick(OptionsPickerController.Type.HEIGHT, viewModel.heightData, BodyDataBean::setHeight));
        binding.weightLayout.setOnClickListener(v -> pick(OptionsPickerController.Type.WEIGHT, viewModel.weightData, BodyDataBean::setWeight));
        binding.ageLayout.setOnClickListener(v -> pick(OptionsPickerController.Type.AGE, viewModel.ageData, BodyDataBean::setAge));
        binding.targetStepsLayout.setOnClickListener(v -> pick(OptionsPickerController.Type.TARGET_STEP, viewModel.targetStepsData, BodyDataBean::setTargetSteps));
        binding.genderLayout.setOnClickListener(v -> {
            OptionsPickerHelper helper = new OptionsPickerHelper();
            // The picked label, "男" or "女", is saved as it stands as the gender string.
            helper.setOnItemPickedListener(item -> viewModel.syncBodyData(set(BodyDataBean::setGender, item)));
            helper.show(this, Arrays.asList("男", "女"));
        });
    }

    /** Opens the row's picker on the shown value; the pick is saved alone. */
    private void pick(OptionsPickerController.Type type, MutableLiveData<String> shown, BiConsumer<BodyDataBean, String> field) {
        // Integer.parseInt throws NumberFormatException on both null and "", so the initial text
        // that comes before loading, or any non-numeric text, opens the picker at 0. For example,
        // "170" opens it at 170.
        int initial;
        try {
            initial = Integer.parseInt(shown.getValue());
        } catch (NumberFormatException e) {
            initial = 0;
        }
        OptionsPickerController picker = new OptionsPickerController(initial);
        // The picked int goes back as a string because every BodyDataBean field is a String.
        picker.setListener(value -> viewModel.syncBodyData(set(field, String.valueOf(value))));
        picker.show(this, type);
    }

    /**
     * Builds a fresh bean with only the one field set, so the other fields stay null and are left
     * out of the update.
     */
    private static BodyDataBean set(BiConsumer<BodyDataBean, String> field, String value) {
        BodyDataBean bean = new BodyDataBean();
        field.accept(bean, value);
        return bean;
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
