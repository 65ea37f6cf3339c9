/*
 * Retrofit declarations for timer, charging, achievement and watching endpoints. Each one is a
 * form-encoded POST whose reply arrives as an RxJava Observable wrapping BaseResponse, and the
 * request is made when that Observable is subscribed.
 */
package app.walk.api;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.bean.ReadStateBean;
import com.dorrivik.guagua.home.bean.StatusBean;
import com.dorrivik.guagua.home.bean.SyncChargeBean;

import app.model2.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WalkTimerApi {

    /**
     * All three fields are sent as strings, so callers must format the time and percentage
     * beforehand.
     */
    @POST("v1/charging/sync")
    @FormUrlEncoded
    Observable<BaseResponse<SyncChargeBean>> syncCharge(@Field("status") String status, @Field("time") String time, @Field("percentage") String percentage);

    @POST("v1/timer/reportEggAward")
    @FormUrlEncoded
    Observable<BaseResponse<ReadStateBean>> reportEggAward(@Field("deviceToken") String deviceToken);

    @POST("v1/achievement/getStatus")
    @FormUrlEncoded
    Observable<BaseResponse<StatusBean>> getStatus(@Field("abc") String abc);

    @POST("v1/account/updateWatching")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> updateWatching(@Field("length") String length, @Field("type") String type);

    /**
     * 收集金币
     */
    @POST("v1/timer/collectCoin")
    @FormUrlEncoded
    Observable<BaseResponse<CoinCollectionResultBean>> collectCoin(@Field("coinId") Long coinId);

    /**
     * report, readState and reportEggAward all send only the device token and decode the same
     * ReadStateBean reply.
     */
    @POST("v1/timer/report")
    @FormUrlEncoded
    Observable<BaseResponse<ReadStateBean>> report(@Field("deviceToken") String deviceToken);

    @POST("v1/timer/readState")
    @FormUrlEncoded
    Observable<BaseResponse<ReadStateBean>> readState(@Field("deviceToken") String deviceToken);
}
