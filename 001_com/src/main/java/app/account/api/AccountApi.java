/*
 * Declares the account and system HTTP calls as a Retrofit interface: each method sends one
 * form-encoded POST and returns an RxJava Observable of BaseResponse holding the parsed payload. A
 * request goes out only when the Observable is subscribed, once per subscriber. Retrofit rejects a
 * form-encoded method that has no @Field or @FieldMap parameter, so every method here takes at
 * least one.
 */
package app.account.api;

import com.dorrivik.guagua.gold.api.bean.FixedCoinCollectionResultBean;
import com.dorrivik.guagua.mine.api.bean.AllFixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.BodyDataBean;
import com.dorrivik.guagua.mine.api.bean.FixedTimeCoinBean;
import com.dorrivik.guagua.mine.api.bean.HistoryStepBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.guagua.mine.api.bean.UpdateBean;

import app.model2.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * 检查更新
     */
    @POST("v1/system/checkUpdate")
    @FormUrlEncoded
    Observable<BaseResponse<UpdateBean>> checkUpdate(@Field("current") String current);


    /**
     * The payload type is Void, so only the BaseResponse wrapper carries information back; the
     * same path and field are also declared in QuestApi.
     */
    @POST(" v1/quests/completeOpeningReminder")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> completeOpeningReminder(@Field("abc") String abc);


    /**
     * 获取小视频固定获取金币时间及金币值列表
     */
    @POST("v1/account/getSmallVideoFixedCoin")
    @FormUrlEncoded
    Observable<BaseResponse<List<FixedTimeCoinBean>>> getSmallVideoFixedCoin(@Field("placeholder") String placeholder);

    /**
     * Each map entry becomes one form field; Retrofit throws while building the request if the map
     * holds a null key or a null value.
     */
    @POST("v1/account/updateBodyData")
    @FormUrlEncoded
    Observable<BaseResponse<BodyDataBean>> updateBodyData(@FieldMap Map<String, Object> args);

    /**
     * 获取个人信息
     */
    @POST("v1/account/getInfo")
    @FormUrlEncoded
    Observable<BaseResponse<MyInfoBean>> getInfo(@Field("placeholder") String placeholder);

    /**
     * Retrofit leaves out a form field whose value is null, so a null coinId sends the request
     * with no coinId at all.
     */
    @POST("v1/account/collectCoins/fixedTime")
    @FormUrlEncoded
    Observable<BaseResponse<FixedCoinCollectionResultBean>> collectFixedTimeCoin(@Field("coinId") Long coinId);

    @POST("v1/account/logout")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> logout(@FieldMap Map<String, Object> map);

    @POST("v1/account/getBalance")
    @FormUrlEncoded
    Observable<BaseResponse<BalanceBean>> getBalance(@Field("placeholder") String placeholder);

    /**
     * pageNum and pageSize are sent as decimal text, so page 2 with size 20 becomes pageNum=2 and
     * pageSize=20 in the form body.
     */
    @POST("v1/walking/getHistoricSteps")
    @FormUrlEncoded
    Observable<BaseResponse<HistoryStepBean>> getHistoricSteps(@Field("abc") String abc, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * -获取身体信息
     */
    @POST("v1/account/getBodyData")
    @FormUrlEncoded
    Observable<BaseResponse<BodyDataBean>> getBodyData(@Field("placeholder") String placeholder);

    @POST("v1/account/getFixedTimeCoins")
    @FormUrlEncoded
    Observable<BaseResponse<AllFixedTimeCoinBean>> getFixedTimeCoins(@Field("placeholder") String placeholder);

    /**
     * 提交建议
     */
    @POST("v1/system/feedback")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> feedback(@Field("content") String content, @Field("picture") String picture);


}
