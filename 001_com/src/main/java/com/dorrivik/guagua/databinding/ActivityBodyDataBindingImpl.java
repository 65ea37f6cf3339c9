/*
 * Keeps six TextViews in step with six LiveData string fields of a BodyDataViewModel, using a bit
 * mask of pending work. A LiveData listener, a new view model or invalidateAll sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then swaps the mask for zero under the lock
 * and re-reads only the LiveData whose own bit, or the model or invalidate bit, is set. It
 * re-registers listeners on those LiveData and writes their values into the matching TextViews.
 * Local field ids 0 to 5 tie each LiveData registration to its onFieldChange branch.
 */
package com.dorrivik.guagua.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.haha.R;

public class ActivityBodyDataBindingImpl extends ActivityBodyDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the array built by mapBindings. Slots 0 to 6 hold the root and
        // the six text views, which the constructor reads directly, so the ids listed here start
        // at slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.back_img, 8);
        sViewsWithIds.put(R.id.gender_view, 9);
        sViewsWithIds.put(R.id.age_view, 10);
        sViewsWithIds.put(R.id.height_view, 11);
        sViewsWithIds.put(R.id.weight_view, 12);
        sViewsWithIds.put(R.id.target_steps_view, 13);
        sViewsWithIds.put(R.id.bmi_view, 14);
    }

    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView textOne;
    @NonNull
    public final android.widget.TextView textTwo;
    @NonNull
    public final android.widget.TextView textThree;
    @NonNull
    public final android.widget.TextView textFour;
    @NonNull
    public final android.widget.TextView textFive;
    @NonNull
    public final android.widget.TextView textSix;

    // One bit per source whose binding is pending; see the flag mapping below.
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBodyDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the number of binding slots, one for each index from 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ActivityBodyDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observed local fields, one per LiveData id 0 to 5 used by
        // updateLiveDataRegistration. Each cast picks a row view by the slot given in
        // sViewsWithIds, for example slot 10 for the age row.
        super(bindingComponent, root, 6
                , (RelativeLayout) bindings[10]
                , (ImageView) bindings[8]
                , (RelativeLayout) bindings[14]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[12]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textOne = (android.widget.TextView) bindings[1];
        this.textOne.setTag(null);
        this.textTwo = (android.widget.TextView) bindings[2];
        this.textTwo.setTag(null);
        this.textThree = (android.widget.TextView) bindings[3];
        this.textThree.setTag(null);
        this.textFour = (android.widget.TextView) bindings[4];
        this.textFour.setTag(null);
        this.textFive = (android.widget.TextView) bindings[5];
        this.textFive.setTag(null);
        this.textSix = (android.widget.TextView) bindings[6];
        this.textSix.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings reads every field, even before
        // any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 instead of OR-ing replaces the initial all-ones mask. Bit 7 alone
                // is enough because every section mask in executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the mask, and again after any
            // listener, setter or invalidateAll sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only id this layout accepts. Any other id leaves the binding
        // unchanged and returns false so the caller knows it was ignored.
        if (1 == variableId) {
            setBodyDataViewModel((com.dorrivik.guagua.mine.BodyDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBodyDataViewModel(@Nullable com.dorrivik.guagua.mine.BodyDataViewModel BodyDataViewModel) {
        this.mBodyDataViewModel = BodyDataViewModel;
        synchronized(this) {
            // Bit 6 makes every section re-read its LiveData from the new model, since each
            // section mask includes 0x40. notifyPropertyChanged(1) then tells observers of the
            // bindable property.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a handler set a dirty bit, so the base class schedules a rebind
        // only for a real change. Ids outside 0 to 5 return false.
        switch (localFieldId) {
            case 0 :
                return onTargetStepsDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onAgeDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onHeightDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onWeightDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onBmiDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onGenderDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onTargetStepsDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> targetStepsData, int fieldId) {
        // Only fieldId 0, the whole-object change a LiveData listener reports, marks the field
        // dirty. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAgeDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ageData, int fieldId) {
        // Same rule as the target-steps handler, setting bit 1 for age.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHeightDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> heightData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onWeightDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> weightData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBmiDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> bmiData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onGenderDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> genderData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and zeroed under the lock. A change that arrives while views are
        // being written therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> bodyDataViewModelTargetStepsData = null;
        androidx.lifecycle.LiveData<java.lang.String> bodyDataViewModelAgeData = null;
        androidx.lifecycle.LiveData<java.lang.String> bodyDataViewModelBmiData = null;
        androidx.lifecycle.LiveData<java.lang.String> bodyDataViewModelHeightData = null;
        androidx.lifecycle.LiveData<java.lang.String> bodyDataViewModelGenderData = null;
        // Read once into a local so every section uses the same model, even if the setter runs
        // meanwhile.
        com.dorrivik.guagua.mine.BodyDataViewModel bodyDataViewModel = mBodyDataViewModel;
        java.lang.String bodyDataViewModelTargetStepsDataGetValue = null;
        java.lang.String bodyDataViewModelAgeDataGetValue = null;
        java.lang.String bodyDataViewModelGenderDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> bodyDataViewModelWeightData = null;
        java.lang.String bodyDataViewModelBmiDataGetValue = null;
        java.lang.String bodyDataViewModelHeightDataGetValue = null;
        java.lang.String bodyDataViewModelWeightDataGetValue = null;

        // 0xff covers all eight bits, so this block runs whenever anything at all is pending.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is bit 0 plus bits 6 and 7. Target steps is re-read when its own LiveData
            // changed, the model was replaced, or everything was invalidated. For example, a mask
            // of 0x40 after setBodyDataViewModel passes this test, while 0x2 from an age change
            // does not.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (bodyDataViewModel != null) {
                        bodyDataViewModelTargetStepsData = bodyDataViewModel.getTargetStepsData();
                    }
                    // Registration runs even when the LiveData is null, so the listener on the
                    // previous model's LiveData is replaced or dropped when the model changes.
                    updateLiveDataRegistration(0, bodyDataViewModelTargetStepsData);


                if (bodyDataViewModelTargetStepsData != null) {
                    // The value is read after registering, and it stays null when there is no
                    // model or no LiveData.
                    bodyDataViewModelTargetStepsDataGetValue = bodyDataViewModelTargetStepsData.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (bodyDataViewModel != null) {
                        bodyDataViewModelAgeData = bodyDataViewModel.getAgeData();
                    }
                    updateLiveDataRegistration(1, bodyDataViewModelAgeData);


                if (bodyDataViewModelAgeData != null) {
                    bodyDataViewModelAgeDataGetValue = bodyDataViewModelAgeData.getValue();
                }
            }
            // 0xd0 selects bit 4 for bmi, which is registered under local id 4 so its listener
            // sets that same bit.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (bodyDataViewModel != null) {
                        bodyDataViewModelBmiData = bodyDataViewModel.getBmiData();
                    }
                    updateLiveDataRegistration(4, bodyDataViewModelBmiData);


                if (bodyDataViewModelBmiData != null) {
                    bodyDataViewModelBmiDataGetValue = bodyDataViewModelBmiData.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (bodyDataViewModel != null) {
                        bodyDataViewModelHeightData = bodyDataViewModel.getHeightData();
                    }
                    updateLiveDataRegistration(2, bodyDataViewModelHeightData);


                if (bodyDataViewModelHeightData != null) {
                    bodyDataViewModelHeightDataGetValue = bodyDataViewModelHeightData.getValue();
                }
            }
            // 0xe0 is bit 5 plus bits 6 and 7, and gender is registered under local id 5 to match.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (bodyDataViewModel != null) {
                        bodyDataViewModelGenderData = bodyDataViewModel.getGenderData();
                    }
                    updateLiveDataRegistration(5, bodyDataViewModelGenderData);


                if (bodyDataViewModelGenderData != null) {
                    bodyDataViewModelGenderDataGetValue = bodyDataViewModelGenderData.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (bodyDataViewModel != null) {
                        bodyDataViewModelWeightData = bodyDataViewModel.getWeightData();
                    }
                    updateLiveDataRegistration(3, bodyDataViewModelWeightData);


                if (bodyDataViewModelWeightData != null) {
                    bodyDataViewModelWeightDataGetValue = bodyDataViewModelWeightData.getValue();
                }
            }
        }
        // Each view is written under the same mask that loaded its value, so a view whose source
        // is not dirty keeps its current text. textOne shows gender, textTwo age, textThree
        // height, textFour weight, textFive target steps and textSix bmi.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textOne, bodyDataViewModelGenderDataGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTwo, bodyDataViewModelAgeDataGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThree, bodyDataViewModelHeightDataGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFour, bodyDataViewModelWeightDataGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFive, bodyDataViewModelTargetStepsDataGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSix, bodyDataViewModelBmiDataGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): bodyDataViewModel.targetStepsData
        flag 1 (0x2L): bodyDataViewModel.ageData
        flag 2 (0x4L): bodyDataViewModel.heightData
        flag 3 (0x8L): bodyDataViewModel.weightData
        flag 4 (0x10L): bodyDataViewModel.bmiData
        flag 5 (0x20L): bodyDataViewModel.genderData
        flag 6 (0x40L): bodyDataViewModel
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
