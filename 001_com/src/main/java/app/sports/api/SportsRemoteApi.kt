/*
 * Retrofit declarations of three form-encoded POST endpoints for sports data: refresh, coin
 * collection and starting a sport. Each returns an Observable of BaseResponse; Retrofit leaves a
 * null @Field value out of the body, so startSport(null) posts no sportId field.
 */
package app.sports.api

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.sports.api.bean.SportsInfoBean

import app.model2.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SportsRemoteApi {

    /**
     * 刷新运动数据.
     * @param map 空字典,不传值.
     */
    @FormUrlEncoded
    @POST("v1/sports/refresh")
    fun refreshSports(@FieldMap map: Map<String, String>): Observable<BaseResponse<SportsInfoBean>>

    /**
     * 收集金币功能
     * @param coinId Long
     */
    @FormUrlEncoded
    @POST("v1/sports/collectCoins")
    fun collectCoins(@Field("coinId") coinId: Long): Observable<BaseResponse<CoinCollectionResultBean>>

    /**
     * 开始运动
     * @param sportId Long?
     */
    @FormUrlEncoded
    @POST("v1/sports/start")
    fun startSport(@Field("sportId") sportId: Long?): Observable<BaseResponse<SportsInfoBean>>
}
