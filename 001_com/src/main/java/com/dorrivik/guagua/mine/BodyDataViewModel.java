/*
 * Holds the body figures as text for the data-bound page and passes loads and saves on to
 * BodyDataModel. The constructor registers this view model with the model, so both loadBodyData
 * (the cache load) and syncBodyData report back through onDataChanged. That callback rewrites all
 * six LiveData fields from one bean and works out BMI from its height and weight.
 */
package com.dorrivik.guagua.mine;

import androidx.lifecycle.MutableLiveData;

import app.cache.ObservableCache;
import app.mine.BodyDataModel;
import com.lanxi.base.viewmodel.MvvmBaseViewModel;
import com.dorrivik.guagua.mine.api.bean.BodyDataBean;

/**
 * 身体数据页ViewModel: the body figures as text for data binding.
 */
public class BodyDataViewModel extends MvvmBaseViewModel<Object, BodyDataModel> implements ObservableCache.ObservableListener<BodyDataBean> {

    /**
     * Every field starts as "", so bound views stay blank until the first onDataChanged.
     */
    public MutableLiveData<String> targetStepsData = createLiveData("");
    public MutableLiveData<String> ageData = createLiveData("");
    public MutableLiveData<String> heightData = createLiveData("");
    public MutableLiveData<String> weightData = createLiveData("");
    public MutableLiveData<String> bmiData = createLiveData("");
    public MutableLiveData<String> genderData = createLiveData("");

    public BodyDataViewModel() {
        model = new BodyDataModel();
        // Without this registration the results of loadCache and syncBodyData2 would never reach
        // onDataChanged.
        model.register(this);
    }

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

    /**
     * Results come back through onDataChanged.
     */
    public void loadBodyData() {
        model.loadCache();
    }

    /**
     * Saves the bean's set fields; the server's answer comes back through onDataChanged.
     */
    public void syncBodyData(BodyDataBean bean) {
        model.syncBodyData2(bean);
    }

    @Override
    public void onDataChanged(ObservableCache cache, BodyDataBean data) {
        // A null result is ignored, so the page keeps the previous values.
        if (data == null) return;
        genderData.setValue(text(data.getGender()));
        ageData.setValue(text(data.getAge()));
        heightData.setValue(text(data.getHeight()));
        weightData.setValue(text(data.getWeight()));
        targetStepsData.setValue(text(data.getTargetSteps()));
        // BMI is recomputed from the same bean, so it always matches the height and weight shown.
        bmiData.setValue(bmi(data.getHeight(), data.getWeight()));
    }

    @Override
    public void onError(ObservableCache cache, String error) {

    }

    /**
     * Maps null to "" so a missing field clears its view instead of showing "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * BMI = weight (kg) / height (m)², one decimal; empty while either figure is missing.
     */
    static String bmi(String height, String weight) {
        // Height is in centimetres and is divided by 100. For example, "170" and "65" give 65 /
        // (1.7 × 1.7) ≈ 22.49, which prints as "22.5". Locale.US keeps the decimal point a dot.
        // Empty or non-numeric text throws NumberFormatException, and zero or negative figures
        // fail the check, so each of these yields "".
        if (height == null || weight == null) return "";
        try {
            double h = Double.parseDouble(height) / 100, w = Double.parseDouble(weight);
            return h > 0 && w > 0 ? String.format(java.util.Locale.US, "%.1f", w / (h * h)) : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
