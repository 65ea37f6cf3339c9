/*
 * Gives the app one shared gateway to the login backend and to WeChat's token and profile
 * endpoints. Backend calls use a LoginService created once and are handed, with the caller's
 * Observer, to BaseApi's apiSubscribe. The WeChat calls and loginWithWechat instead return the
 * Observable for the caller to subscribe to. A WeChat login is a chain: getWechatToken turns a
 * code into a token, getWechatUserInfo reads the profile with it, and loginWithWechat sends the
 * result to the backend.
 */
package com.dorrivik.guagua.login.api;

import com.dorrivik.guagua.login.api.bean.ConfigsBean;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.guagua.login.api.bean.TotalGuideDataBean;
import com.dorrivik.guagua.login.api.bean.WechatTokenInfo;
import com.dorrivik.guagua.login.api.bean.WechatUserInfo;

import app.login.LoginService;
import app.model2.BaseResponse;
import app.network.BaseApi;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Singleton wrapper around LoginService. Account calls send this device's id as deviceToken.
 */
public class LoginApi extends BaseApi {

    /**
     * volatile, so the double-checked getInstance never hands another thread a partly constructed
     * instance.
     */
    private static volatile LoginApi instance;
    private final LoginService loginService;

    private LoginApi() {
        loginService = getRetrofit().create(LoginService.class);
    }

    /** The WeChat calls go to WeChat's API: -Dwechat.server when set (StandInServer.start() sets it), else WeChat's own. */
    private static LoginService wechatService() {
        // Builds a fresh Retrofit and service on each call. newBuilder copies the base client's
        // settings, and only the base URL is replaced.
        return getRetrofit().newBuilder().baseUrl(System.getProperty("wechat.server", "https://api.weixin.qq.com/"))
                .build().create(LoginService.class);
    }

    public static LoginApi getInstance() {
        if (instance == null) {
            synchronized (LoginApi.class) {
                if (instance == null) {
                    instance = new LoginApi();
                }
            }
        }
        return instance;
    }

    /**
     * Read on every call, so a device_id stored after the singleton exists is still picked up.
     */
    private static String deviceToken() {
        return SPUtils.getInstance().getString("device_id");
    }

    public void init(Observer<BaseResponse<LoginDataBean>> observer) {
        apiSubscribe(loginService.init(deviceToken()), observer);
    }

    public void activate(Observer<BaseResponse<Object>> observer) {
        apiSubscribe(loginService.activate("abc"), observer);
    }

    public void getConfigs(Observer<BaseResponse<ConfigsBean>> observer) {
        apiSubscribe(loginService.getSystemConfigs("abc"), observer);
    }

    public void loginWithPhone(String phone, String code, boolean justBound, Observer<BaseResponse<LoginDataBean>> observer) {
        apiSubscribe(loginService.loginWithPhone(phone, code, deviceToken(), justBound), observer);
    }

    public void sendSMSCode(String phone, Observer<BaseResponse<Object>> observer) {
        apiSubscribe(loginService.sendSmsCode(phone), observer);
    }

    public void getGuideData(Observer<BaseResponse<TotalGuideDataBean>> observer) {
        apiSubscribe(loginService.getGuideTasks("abc"), observer);
    }

    public Observable<WechatTokenInfo> getWechatToken(String code) {
        return wechatService().getWechatToken(code);
    }

    public Observable<WechatUserInfo> getWechatUserInfo(WechatTokenInfo tokenInfo) {
        // Needs the token object from getWechatToken; both its access token and its openid are
        // passed on.
        return wechatService().getWechatUserInfo(tokenInfo.getAccessToken(), tokenInfo.getOpenid());
    }

    public Observable<BaseResponse<LoginDataBean>> loginWithWechat(String unionId, String openId, String headImgUrl, String nickName, boolean justBound) {
        return loginService.loginWithWechat(unionId, openId, headImgUrl, nickName, deviceToken(), justBound);
    }
}
