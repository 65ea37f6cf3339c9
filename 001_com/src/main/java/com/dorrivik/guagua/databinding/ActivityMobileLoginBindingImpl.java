/*
 * Connects the mobile login screen's views to a LoginViewModel through two-way text bindings on
 * the phone and code EditTexts. The views are looked up once through mapBindings and handed to the
 * parent class. setViewModel, or a change in either LiveData, sets bits in mDirtyFlags and asks
 * for a rebind; executeBindings later takes and clears those bits and pushes only the affected
 * values into the views. Text the user types goes the other way, through codeListener and
 * mobileetandroidTextAttrChanged, back into the matching MutableLiveData. mDirtyFlags is shared by
 * all these paths, and apart from its initializer it is read and written only inside
 * synchronized(this).
 */
package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.dorrivik.haha.R;

public class ActivityMobileLoginBindingImpl extends ActivityMobileLoginBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each plain view id to its slot in the array built by mapBindings, with slot 0 being
        // the root. Slots 1 and 2 are not listed because those EditTexts carry binding
        // expressions; mapBindings finds them through their tags, which the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.back_img, 4);
        sViewsWithIds.put(R.id.mobile_login_title, 5);
        sViewsWithIds.put(R.id.clear_img, 6);
        sViewsWithIds.put(R.id.send_code_tv, 7);
        sViewsWithIds.put(R.id.login_btn, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityMobileLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 covers slot 0 for the root, slots 1 and 2 for the bound EditTexts, and slots 3 to
        // 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityMobileLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: CodeLiveData is field 0 and MobileLiveData
        // is field 1, matching the cases in onFieldChange. Each cast must match the view type in
        // its slot; for example, slot 4 is the back ImageView.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the tags that marked these views for mapBindings, now that the references are
        // held in fields.
        this.codeEt.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mobileEt.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single bit 0x8. That bit
        // lies inside both the 0xd and 0xe masks, so the first pass still reads both values and
        // also installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Only queues a rebind; the views change later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including LiveData changes that have not yet been applied
        // to the views.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setViewModel also passes to notifyPropertyChanged is accepted. Any
        // other id returns false, which tells the caller the variable is not part of this layout.
        if (5 == variableId) {
            setViewModel((com.dorrivik.guagua.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Assigning any model, including null or the same instance, sets bit 0x4. That bit is inside
     * both 0xd and 0xe, so both LiveData registrations and both EditText texts are refreshed on
     * the next pass. With a null model both texts are set to null.
     */
    public void setViewModel(@Nullable com.dorrivik.guagua.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration; an
        // unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCodeLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMobileLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelCodeLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCodeLiveData, int fieldId) {
        // Only fieldId 0 counts as a value change. Returning true marks the binding as changed so
        // that a rebind follows; any other fieldId returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelMobileLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMobileLiveData, int fieldId) {
        // Same rule as the code field, but it sets bit 0x2, which only the 0xe masks test.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // are being updated sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeLiveDataGet = null;
        com.dorrivik.guagua.login.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelMobileLiveDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCodeLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobileLiveData = null;

        // 0xf covers all four bits, so this test skips work only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a code change sets 0x1. Since 0x1 & 0xd is non-zero this branch runs, while
            // 0x1 & 0xe is zero, so the phone value is neither read again nor set again.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.CodeLiveData
                        viewModelCodeLiveData = viewModel.getCodeLiveData();
                    }
                    // Registers slot 0 on the current model's LiveData even when it is null, so
                    // the observed object follows the model. Do this before getValue so that later
                    // changes come back through onFieldChange with slot 0.
                    updateLiveDataRegistration(0, viewModelCodeLiveData);

                if (viewModelCodeLiveData != null) {
                    // read viewModel.CodeLiveData.getValue()
                    viewModelCodeLiveDataGet = viewModelCodeLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.MobileLiveData
                        viewModelMobileLiveData = viewModel.getMobileLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelMobileLiveData);

                if (viewModelMobileLiveData != null) {
                    // read viewModel.MobileLiveData.getValue()
                    viewModelMobileLiveDataGet = viewModelMobileLiveData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs for a code change, a model change or the first pass. A null value, from a
            // missing model or LiveData, is passed on as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeEt, viewModelCodeLiveDataGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watchers are installed only when bit 0x8 is set, which happens on the first pass
            // after invalidateAll, not on every change. Typing then reaches the inverse listeners
            // defined below.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileetandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEt, viewModelMobileLiveDataGet);
        }
    }
    // Listener Stub Implementations
    public InverseBindingListener codeListener = new InverseBindingListener() {
        // Copies codeEt's current text into the model's CodeLiveData. If the model or its LiveData
        // is null, nothing is written, so text typed before setViewModel is not saved.
        @Override
        public void onChange() {
            // Inverse of viewModel.CodeLiveData.getValue()
            //         is viewModel.CodeLiveData.setValue((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeEt))
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeEt);
            // localize variables for thread safety
            com.dorrivik.guagua.login.LoginViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCodeLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.CodeLiveData != null
            boolean viewModelCodeLiveDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCodeLiveData = viewModel.getCodeLiveData();

                viewModelCodeLiveDataJavaLangObjectNull = (viewModelCodeLiveData) != (null);
                if (viewModelCodeLiveDataJavaLangObjectNull) {




                    // MutableLiveData.setValue must be called on the main thread; that holds here
                    // because text watchers run on the UI thread. The new value sets bit 0x1
                    // through onFieldChange, which in turn leads to setText on codeEt.
                    viewModelCodeLiveData.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Works like codeListener, but for mobileEt and MobileLiveData. executeBindings installs this
     * field as the watcher on mobileEt.
     */
    public InverseBindingListener mobileetandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.MobileLiveData.getValue()
            //         is viewModel.MobileLiveData.setValue((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mobileEt))
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mobileEt);
            // localize variables for thread safety
            com.dorrivik.guagua.login.LoginViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobileLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.MobileLiveData != null
            boolean viewModelMobileLiveDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelMobileLiveData = viewModel.getMobileLiveData();

                viewModelMobileLiveDataJavaLangObjectNull = (viewModelMobileLiveData) != (null);
                if (viewModelMobileLiveDataJavaLangObjectNull) {




                    viewModelMobileLiveData.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.CodeLiveData
        flag 1 (0x2L): viewModel.MobileLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
