/*
 * Links the phone login screen to LoginModel. It holds the mobile number and the code as LiveData
 * and forwards the send-code, login, config and activation requests to the model. The constructor
 * registers this object as the model's listener, so results come back through onDataChanged.
 * There, a LoginDataBean is saved, reported with its user id and then passed to the view through
 * LoginCallback.onLoginSuccess; other data types and every error are ignored.
 */
package com.dorrivik.guagua.login;

import androidx.lifecycle.MutableLiveData;

import com.lanxi.base.viewmodel.MvvmBaseViewModel;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.tencent.mmkv.MMKV;

import app.apk.channel.UmengHelper;
import app.cache.ObservableCache;
import app.login.LoginModel;
import app.util2.AppUtil;
import app.util2.DateUtils;

public class LoginViewModel extends MvvmBaseViewModel<LoginViewModel.LoginCallback, LoginModel> implements ObservableCache.ObservableListener {
    public MutableLiveData<String> mobileLiveData = new MutableLiveData<>();
    public MutableLiveData<String> codeLiveData = new MutableLiveData<>();

    public LoginViewModel() {
        model = new LoginModel();
        model.register(this);
    }

    public MutableLiveData<String> getCodeLiveData() {
        return codeLiveData;
    }

    public MutableLiveData<String> getMobileLiveData() {
        return mobileLiveData;
    }

    public void login(boolean isBindPhone) {
        // The values come from the LiveData fields, not from the views, and either one is null if
        // it was never set.
        model.loginWithPhone2(getMobileLiveData().getValue(), getCodeLiveData().getValue(), isBindPhone);
    }

    @Override
    public void onDataChanged(ObservableCache cache, Object data) {
        if (data instanceof LoginDataBean) {
            LoginDataBean loginData = (LoginDataBean) data;
            AppUtil.saveLoginData(loginData);
            UmengHelper.onPhoneLogin(String.valueOf(loginData.getUserId()));
            getView().onLoginSuccess();
        }
    }

    @Override
    public void onError(ObservableCache cache, String data) {

    }

    public void sendVerifyCode(String phoneNumber) {
        model.sendSmsCode(phoneNumber);
    }

    public void setLoginListener(LoginModel.ConfigCallback configCallback) {
        model.getConfigs2(configCallback);
    }

    // 激活次数统计
    public void countActivation() {
        // The key includes today's date string, so each new day starts a fresh counter at 0.
        String key = DateUtils.getTodayString() + "-activate";
        int counter = MMKV.defaultMMKV().getInt(key, 0);
        // Allows at most three activation calls a day. Stored counts 0, 1 and 2 pass and become 1,
        // 2 and 3; at 3 the call is skipped.
        if (counter < 3) {
            // The new count is saved before the request is made, so a request that fails still
            // uses up one of the day's three.
            MMKV.defaultMMKV().putInt(key, ++counter);
            model.activate2();
        }
    }

    public interface LoginCallback {
        void onLoginSuccess();
    }
}
