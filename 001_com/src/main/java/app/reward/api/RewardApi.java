/*
 * Retrofit interface that declares four form-encoded POST endpoints for charging rewards, each
 * returning an RxJava Observable of BaseResponse. They cover charging status sync, fixed-time coin
 * collection by coinId, the charging bubble list and bonus collection. Each parameter is sent as a
 * form field under the name in its @Field annotation, and the paths are relative to the Retrofit
 * base URL.
 */
package app.reward.api;

import com.dorrivik.guagua.activity.bean.ChargeCoinBean;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.bean.SyncChargeBean;

import app.model2.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RewardApi {

    /**
     * 同步充电状态
     */
    @FormUrlEncoded
    @POST("v1/charging/sync")
    Observable<BaseResponse<SyncChargeBean>> syncCharging(@Field("status") String status,
                                                          @Field("time") String time,
                                                          @Field("percentage") String percentage);
    /**
     * 领取定时金币
     */
    @FormUrlEncoded
    @POST("v1/charging/collectCoins/fixedTime")
    Observable<BaseResponse<CoinCollectionResultBean>> collectFixedTime(@Field("coinId") String coinId);

    /**
     * 获取充电金币气泡
     */
    @FormUrlEncoded
    @POST("v1/charging/getBubbles")
    Observable<BaseResponse<List<ChargeCoinBean>>> getBubbles(@Field("abc") String abc);

    /**
     * 领取充电奖励金币
     */
    @FormUrlEncoded
    @POST("v1/charging/collectCoins/bonus")
    Observable<BaseResponse<CoinCollectionResultBean>> collectBonus(@Field("bonus") String bonus);
}
