/*
 * Declares the Retrofit endpoints for app update checks, new-user red-packet checks and claims,
 * walking coin rewards, step sync and the drink list. Every method is a form-encoded POST that
 * returns an RxJava Observable of BaseResponse wrapping a bean. No request is sent until something
 * subscribes to that Observable.
 */
package app.coin.api

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.gold.api.bean.FixedCoinCollectionResultBean
import com.dorrivik.guagua.mine.api.bean.UpdateBean
import com.dorrivik.guagua.walk.api.bean.TotalWalkingInfoBean
import com.dorrivik.guagua.walk.bean.CheckRedShowBean
import com.dorrivik.guagua.walk.bean.DrinkBean
import app.model2.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CoinApi {
    /**
     * 检查app更新
     * @param current 当前版本
     */
    @FormUrlEncoded
    @POST("v1/system/checkUpdate")
    fun checkUpdate(@Field("current") current: String): Observable<BaseResponse<UpdateBean>>


    /**
     * 检查新手小红包
     * @param userId 当前用户id
     */
    @FormUrlEncoded
    @POST("v1/account/checkNewBeeCoin")
    fun checkNewBeeCoin(@Field("abc") userId: String): Observable<BaseResponse<CheckRedShowBean>>

    /**
     * 领取走路固定步数奖励
     */
    @FormUrlEncoded
    @POST("v1/walking/collectCoins/fixedSteps")
    fun collectFixedStepsCoin(@Field("number") stepsNumber: Int): Observable<BaseResponse<FixedCoinCollectionResultBean>>

    /**
     * 领取走路阶梯金币
     */
    @FormUrlEncoded
    @POST("v1/walking/collectCoins/ladderSteps")
    fun collectLadderStepsCoin(@Field("coinId") ladderTimes: Long): Observable<BaseResponse<CoinCollectionResultBean>>

    /**
     * 领取小红包的奖励
     */
    @FormUrlEncoded
    @POST("v1/account/collectNewBeeCoin")
    fun collectNewBeeCoin(@Field("coinId") coinId: Long): Observable<BaseResponse<CoinCollectionResultBean>>

    /**
     * 同步走路数据
     */
    @FormUrlEncoded
    @POST("v1/walking/steps/sync")
    fun syncSteps(@Field("steps") stepsNumber: Int, @Field("time") currentTimeMillis: Long): Observable<BaseResponse<TotalWalkingInfoBean>>

    /**
     * 领取走路定时奖励
     */
    @FormUrlEncoded
    @POST("v1/walking/collectCoins/fixedTime")
    fun collectFixedTimeCoin(@Field("coinId") coinId: Long): Observable<BaseResponse<CoinCollectionResultBean>>


    /**
     * 饮品列表
     * @param userId 当前用户id
     */
    @FormUrlEncoded
    @POST("v1/water/getAllInfo")
    fun getDrinkList(@Field("abc") userId: String): Observable<BaseResponse<List<DrinkBean>>>
}
