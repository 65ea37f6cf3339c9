/*
 * A Retrofit interface with two form-encoded POSTs under v1/gold, each returning a BaseResponse
 * that wraps a CoinCollectionResultBean.
 */
package app.network.gold

import app.model2.BaseResponse
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GoldCoinApi2 {

    @FormUrlEncoded
    @POST("v1/gold/collectRateCoin")
    fun collectRateCoin(
        @Field("xxx") xxx: String = "xxx",
        @Field("coinId") coinId: Long?
    ): Observable<BaseResponse<CoinCollectionResultBean>>

    @FormUrlEncoded
    @POST("v1/gold/collectMultipleCoin")
    fun collectMultipleCoin(
        @Field("coinId") coinId: Long
    ): Observable<BaseResponse<CoinCollectionResultBean>>

}
