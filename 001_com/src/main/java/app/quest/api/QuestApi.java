/*
 * Declares the quest, sign-in and reward calls as a Retrofit interface: each method sends one
 * form-encoded POST and returns an RxJava Observable of BaseResponse. The payload type is
 * CoinCollectionResultBean, Void, or a specific type such as SignInfo or a List of TaskInfo. A
 * request is sent only when the Observable is subscribed, once for each subscriber.
 */
package app.quest.api;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.mine.api.bean.ExBalanceBean;
import com.dorrivik.guagua.money.bean.ShareBean;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.money.bean.TaskInfo;

import app.model2.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QuestApi {
    @POST(" v1/quests/completeWatching")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> completeWatching(@Field("abc") String abc);

    /**
     * The same path and field are also declared in AccountApi, so either interface can send this
     * request.
     */
    @POST(" v1/quests/completeOpeningReminder")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> completeOpeningReminder(@Field("abc") String abc);

    /**
     * The payload type is Void, so success or failure can be read only from the BaseResponse
     * wrapper.
     */
    @POST("v1/quests/completeRedPack")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> completeRedPack(@Field("abc") String abc);
    /**
     * 签到
     */
    @POST("v1/quests/signIn")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> signIn(@Field("abc") String abc);

    @POST("v1/quests/completeTreasureHunting")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> completeTreasureHunting(@Field("abc") String abc);

    @POST(" v1/quests/completeDailyInstallApk")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> completeDailyInstallApk(@Field("abc") String abc);

    @POST("v1/quests/completeNotification")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> completeNotification(@Field("abc") String abc);

    @POST(" v1/quests/completeDailyAqi")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> completeDailyAqi(@Field("abc") String abc);

    /**
     * 获取签到信息
     */
    @POST("v1/quests/getSignInfo")
    @FormUrlEncoded
    Observable<BaseResponse<SignInfo>> getSignInfo(@Field("abc") String abc);

    @POST(" v1/quests/completeDailyOpenApk")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> completeDailyOpenApk(@Field("abc") String abc);

    /**
     * 领取任务奖励
     */
    @POST(" v1/quests/collectQuestCoin")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> collectQuestCoin(@Field("abc") String abc, @Field("source") int source);

    /**
     * 获取兑换余额
     */
    @POST("v1/account/exBalance")
    @FormUrlEncoded
    Observable<BaseResponse<ExBalanceBean>> getExBalance(@Field("xxx") String xxx);

    @POST("v1/quests/collectMultipleSignCoin")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> collectMultipleSignCoin(@Field("abc") String abc);

    /**
     * Here the only field is source, sent as text, while collectQuestCoin sends a field of the
     * same name as an int.
     */
    @POST("v1/quests/completeQuest")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> completeQuest(@Field("source") String source);

    /**
     * 天气
     */
    @POST(" v1/quests/completeDailyWeather")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> completeDailyWeather(@Field("abc") String abc);

    /**
     * 完成广告任务
     */
    @POST("v1/quests/finishAdTask")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> finishAdTask(@Field("abc") String abc);

    /**
     * Like completeRedPack, this returns Void, unlike the daily completion calls that return
     * CoinCollectionResultBean.
     */
    @POST(" v1/quests/completeSharing")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> completeSharing(@Field("abc") String abc);



    /**
     * The payload is a List of TaskInfo, not a single object.
     */
    @POST("v1/quests/getAll")
    @FormUrlEncoded
    Observable<BaseResponse<List<TaskInfo>>> getAllTasks(@Field("abc") String abc);

    /**
     * 获取分享数据
     */
    @POST("v1/walking/getShareData")
    @FormUrlEncoded
    Observable<BaseResponse<ShareBean>> getShareData(@Field("abc") String abc);

    /**
     * coinId is sent as a string here, while AccountApi.collectFixedTimeCoin sends its coinId as a
     * Long; a null value leaves the field out of the form.
     */
    @POST("v1/quests/collectPrerogativeCoin")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> collectPrerogativeCoin(@Field("coinId") String coinId);

}
