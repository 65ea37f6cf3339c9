package app.login;

import com.dorrivik.guagua.login.api.bean.AdBean;
import com.dorrivik.guagua.login.api.bean.ConfigsBean;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.guagua.login.api.bean.TotalGuideDataBean;
import com.dorrivik.guagua.login.api.bean.WechatTokenInfo;
import com.dorrivik.guagua.login.api.bean.WechatUserInfo;

import app.model2.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录相关 API 服务接口. The two WeChat calls are relative to WeChat's API (LoginApi builds them there).
 */
public interface LoginService {

    /**
     * 获取系统配置
     */
    @POST("v1/system/sc")
    @FormUrlEncoded
    Observable<BaseResponse<ConfigsBean>> getSystemConfigs(@Field("abc") String abc);

    /**
     * 激活用户
     */
    @POST("v1/system/activate")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> activate(@Field("abc") String abc);

    /**
     * 发送短信验证码
     */
    @POST("v1/account/code/sms")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> sendSmsCode(@Field("phone") String phone);

    /**
     * 手机号登录
     */
    @POST("v1/account/login/phone")
    @FormUrlEncoded
    Observable<BaseResponse<LoginDataBean>> loginWithPhone(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("deviceToken") String deviceToken,
            @Field("justBound") boolean justBound);

    /**
     * 初始化账号
     */
    @POST("v1/account/init")
    @FormUrlEncoded
    Observable<BaseResponse<LoginDataBean>> init(@Field("deviceToken") String abc);

    /**
     * 微信登录
     */
    @POST("v1/account/login/wechat")
    @FormUrlEncoded
    Observable<BaseResponse<LoginDataBean>> loginWithWechat(
            @Field("unionId") String unionid,
            @Field("openId") String openid,
            @Field("avatar") String headimgurl,
            @Field("nickname") String nickname,
            @Field("deviceToken") String abc,
            @Field("justBound") boolean justBound);

    /**
     * 获取微信AccessToken
     */
    @GET("sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&grant_type=authorization_code")
    Observable<WechatTokenInfo> getWechatToken(@Query("code") String code);

    /**
     * 获取引导任务数据
     */
    @POST("v1/account/guideTasks")
    @FormUrlEncoded
    Observable<BaseResponse<TotalGuideDataBean>> getGuideTasks(@Field("abc") String abc);

    /**
     * 获取广告配置
     */
    @POST("v1/system/ac")
    @FormUrlEncoded
    Observable<BaseResponse<AdBean>> getAdConfig(@Field("abc") String abc);

    /**
     * 获取微信用户信息
     */
    @GET("sns/userinfo")
    Observable<WechatUserInfo> getWechatUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openid);
}
