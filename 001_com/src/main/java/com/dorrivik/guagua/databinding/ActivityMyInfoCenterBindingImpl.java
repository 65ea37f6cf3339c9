/*
 * Binds the personal info screen's three text views to the nickname, phone and WeChat status
 * LiveData of a MyInfoViewModel, as one-way display. The constructor maps the views once and calls
 * invalidateAll. setViewModel and the three onChange methods set bits in mDirtyFlags.
 * executeBindings then re-registers and reads only the LiveData whose bits, or the model or
 * initial bits, are set, and writes those values into the matching TextView. All access to
 * mDirtyFlags after construction happens under synchronized(this).
 */
package com.dorrivik.guagua.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.haha.R;

public class ActivityMyInfoCenterBindingImpl extends ActivityMyInfoCenterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 10 hold the fixed views; slot 0 is the root, and slots 1 to 3 are the bound
        // TextViews found by their tags.
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.back_img, 5);
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.phone_view, 7);
        sViewsWithIds.put(R.id.phone_jump_arrow, 8);
        sViewsWithIds.put(R.id.wechat_view, 9);
        sViewsWithIds.put(R.id.wechat_jump_arrow, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView firstTextView;
    @NonNull
    public final android.widget.TextView secondTextView;
    @NonNull
    public final android.widget.TextView thirdTextView;

    public ActivityMyInfoCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, three bound TextViews and seven fixed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityMyInfoCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: Nickname in slot 0, WechatStatus in slot 1 and Phone in slot 2. The
        // casts follow the parent constructor's parameter order, not slot order; for example,
        // avatarImg comes from slot 6.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTextView = (android.widget.TextView) bindings[1];
        this.firstTextView.setTag(null);
        this.secondTextView = (android.widget.TextView) bindings[2];
        this.secondTextView.setTag(null);
        this.thirdTextView = (android.widget.TextView) bindings[3];
        this.thirdTextView.setTag(null);
        setRootTag(root);
        // Sets only the initial bit 0x10. It is part of 0x19, 0x1a and 0x1c, so the first pass
        // fills all three text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Accepts only the id that setViewModel reports through notifyPropertyChanged; any other
        // id returns false.
        if (4 == variableId) {
            setViewModel((com.dorrivik.guagua.mine.MyInfoViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Sets model bit 0x8, which all three masks include, so a new model, or null, refreshes all
     * three registrations and texts.
     */
    public void setViewModel(@Nullable com.dorrivik.guagua.mine.MyInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot given to updateLiveDataRegistration; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNickname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelWechatStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelNickname(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNickname, int fieldId) {
        // Only fieldId 0 marks the field as changed; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelWechatStatus(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWechatStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock means a change during the pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWechatStatusGet = null;
        java.lang.String viewModelPhoneGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname = null;
        com.dorrivik.guagua.mine.MyInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelNicknameGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWechatStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;

        // 0x1f is the union of all five bits, so this test skips only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines the nickname bit 0x1, the model bit 0x8 and the initial bit 0x10.
            // Example: a phone change sets 0x4. Then 0x4 & 0x19 and 0x4 & 0x1a are zero, while 0x4
            // & 0x1c is 0x4, so only the phone branch runs.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.Nickname
                    viewModelNickname = viewModel.getNickname();
                }
                // Keeps slot 0 observing the current model's Nickname, or nothing when it is null,
                // before reading its value.
                updateLiveDataRegistration(0, viewModelNickname);

                if (viewModelNickname != null) {
                    // read viewModel.Nickname.getValue()
                    viewModelNicknameGet = viewModelNickname.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.WechatStatus
                    viewModelWechatStatus = viewModel.getWechatStatus();
                }
                // Same as for Nickname, but for slot 1 and the WechatStatus LiveData.
                updateLiveDataRegistration(1, viewModelWechatStatus);

                if (viewModelWechatStatus != null) {
                    // read viewModel.WechatStatus.getValue()
                    viewModelWechatStatusGet = viewModelWechatStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Phone
                    viewModelPhone = viewModel.getPhone();
                }
                // Same as for Nickname, but for slot 2 and the Phone LiveData.
                updateLiveDataRegistration(2, viewModelPhone);

                if (viewModelPhone != null) {
                    // read viewModel.Phone.getValue()
                    viewModelPhoneGet = viewModelPhone.getValue();
                }
            }
        }
        // The display order differs from the flag order. firstTextView shows the nickname,
        // secondTextView the phone (flag 0x4) and thirdTextView the WeChat status (flag 0x2).
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstTextView, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondTextView, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdTextView, viewModelWechatStatusGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.Nickname
        flag 1 (0x2L): viewModel.WechatStatus
        flag 2 (0x4L): viewModel.Phone
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
