package com.dorrivik.guagua.mine;

import androidx.lifecycle.MutableLiveData;

import com.lanxi.base.viewmodel.MvvmBaseViewModel;

/**
 * 身体数据页ViewModel: the body figures as text for data binding.
 */
public class BodyDataViewModel extends MvvmBaseViewModel<Object, Object> {

    public MutableLiveData<String> targetStepsData = createLiveData("");
    public MutableLiveData<String> ageData = createLiveData("");
    public MutableLiveData<String> heightData = createLiveData("");
    public MutableLiveData<String> weightData = createLiveData("");
    public MutableLiveData<String> bmiData = createLiveData("");
    public MutableLiveData<String> genderData = createLiveData("");

    public MutableLiveData<String> getTargetStepsData() {
        return targetStepsData;
    }

    public MutableLiveData<String> getAgeData() {
        return ageData;
    }

    public MutableLiveData<String> getHeightData() {
        return heightData;
    }

    public MutableLiveData<String> getWeightData() {
        return weightData;
    }

    public MutableLiveData<String> getBmiData() {
        return bmiData;
    }

    public MutableLiveData<String> getGenderData() {
        return genderData;
    }
}
