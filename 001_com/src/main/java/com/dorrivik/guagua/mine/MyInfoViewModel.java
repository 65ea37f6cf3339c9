/*
 * Holds the profile screen's nickname, phone and WeChat status as lazily created LiveData and
 * forwards cached profile data to the view. The constructor registers this object with a new
 * MyInfoModel. loadInfo() starts the model's cache load, and the resulting MyInfoBean arrives in
 * onDataChanged, which passes it to the attached callback if there is one.
 */
package com.dorrivik.guagua.mine;

import androidx.lifecycle.MutableLiveData;

import app.cache.ObservableCache;
import app.mine.MyInfoModel;
import com.lanxi.base.viewmodel.MvvmBaseViewModel;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;

/**
 * 个人信息页ViewModel
 *
 */
public class MyInfoViewModel extends MvvmBaseViewModel<MyInfoViewModel.MyInfoCallback, MyInfoModel> implements ObservableCache.ObservableListener<MyInfoBean> {

    public MutableLiveData<String> nickname;
    public MutableLiveData<String> phone;

    public MutableLiveData<String> wechatStatus;

    public MyInfoViewModel() {
        model = new MyInfoModel();
        model.register(this);
    }

    /**
     * Creates the LiveData on the first call with an empty default; the phone and WeChat getters
     * default to "未绑定" instead.
     */
    public MutableLiveData<String> getNickname() {
        if (nickname == null) {
            nickname = new MutableLiveData<>();
            nickname.setValue("");
        }
        return this.nickname;
    }

    public MutableLiveData<String> getPhone() {
        if (phone == null) {
            phone = new MutableLiveData<>();
            phone.setValue("未绑定");
        }
        return this.phone;
    }

    public MutableLiveData<String> getWechatStatus() {
        if (wechatStatus == null) {
            wechatStatus = new MutableLiveData<>();
            wechatStatus.setValue("未绑定");
        }
        return this.wechatStatus;
    }

    /**
     * Writes the field directly, so getNickname must already have run; the same holds for setPhone
     * with getPhone and setWechatStatus with getWechatStatus.
     */
    public void setNickname(String nickName) {
        this.nickname.setValue(nickName);
    }

    public void setPhone(String phone) {
        this.phone.setValue(phone);

    }

    public void setWechatStatus(String wechatStatus) {
        this.wechatStatus.setValue(wechatStatus);
    }

    public void loadInfo() {
        model.loadCache();
    }


    @Override
    public void onDataChanged(ObservableCache observableCache, MyInfoBean myInfoBean) {
        // The view is read once into a local, so the null check and the call use the same
        // reference.
        MyInfoCallback callback = getView();
        if (callback != null) callback.onMyInfoLoaded(myInfoBean);
    }

    @Override
    public void onError(ObservableCache observableCache, String s) {

    }


    public interface MyInfoCallback {
        void onMyInfoLoaded(MyInfoBean myInfoBean);
    }
}
