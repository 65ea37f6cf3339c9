/*
 * Runs the login-screen requests through LoginApi and reports their results in three ways. Account
 * init and phone login push the returned login data, or the error message, into the inherited
 * cache stream. The configuration fetch answers through a ConfigCallback instead, and activation
 * and SMS sending only log or toast. Every request passes this model into its BaseObserver. The
 * class extends the raw ObservableCache, so postData here accepts any type. Failures in init,
 * phone login and SMS sending both post the error and show a short toast.
 */
package app.login;

import android.util.Log;

import com.dorrivik.guagua.login.api.LoginApi;
import com.dorrivik.guagua.login.api.bean.ConfigsBean;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import com.blankj.utilcode.util.ToastUtils;
import app.cache.ObservableCache;
import app.util.ToastHelper;
import app.model2.BaseResponse;
import app.observer.BaseObserver;

import io.reactivex.annotations.NonNull;

/**
 * 登录模块数据模型
 */
public class LoginModel extends ObservableCache {

    /**
     * Account initialisation runs from the load-finished hook, and its LoginDataBean reaches
     * subscribers through postData, the same stream that phone login uses.
     */
    @Override
    public void onLoadFinished() {
        // 初始化账号
        LoginApi.getInstance().init(new BaseObserver<BaseResponse<LoginDataBean>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<LoginDataBean> value) {
                postData(value.getData());
            }
        });
    }

    /**
     * 激活用户
     */
    public void activate2() {
        // Fire-and-forget: a failure is only written to the log and a success is ignored, so
        // callers get no signal either way.
        LoginApi.getInstance().activate(new BaseObserver<BaseResponse<Object>>(this) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                Log.e("loginDataModel", throwable.getMessage());
            }

            @Override
            public void onNext(@NonNull BaseResponse<Object> objectBaseResponse) {
                // 可不处理，仅发送激活请求
            }
        });
    }

    /**
     * 获取系统配置
     */
    public void getConfigs2(ConfigCallback callback) {
        LoginApi.getInstance().getConfigs(new BaseObserver<BaseResponse<ConfigsBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                // The callback gets no error detail, and nothing is posted to the stream on
                // failure.
                callback.onConfigsFailed();
            }

            @Override
            public void onNext(BaseResponse<ConfigsBean> value) {
                callback.onConfigsLoaded(value.getData());
            }
        });
    }

    /**
     * 手机号快捷登录或绑定
     */
    public void loginWithPhone2(String phone, String code, boolean justBound) {
        LoginApi.getInstance().loginWithPhone(phone, code, justBound, new BaseObserver<BaseResponse<LoginDataBean>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<LoginDataBean> value) {
                postData(value.getData());
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String phone) {
        LoginApi.getInstance().sendSMSCode(phone, new BaseObserver<BaseResponse<Object>>(this) {

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable throwable) {
                postError(throwable.getMessage());
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Object> value) {
                // Success only shows a toast and posts nothing, so stream subscribers hear from
                // this request only when it fails.
                ToastHelper.showToast("发送成功");
            }
        });
    }

    /**
     * 配置加载回调接口
     */
    public interface ConfigCallback {
        void onConfigsLoaded(ConfigsBean configs);

        void onConfigsFailed();
    }

}
