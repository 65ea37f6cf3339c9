/*
 * A Retrofit interface for four form-encoded POSTs to relative paths under v1/guagua, each
 * returning its payload wrapped in BaseResponse through an Observable. winCard and getWinners both
 * send the card token, getCardList sends a single field named abc, and getGuaData sends a type
 * string.
 */
package app.callback

import app.model2.BaseResponse
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.guagua.bean.CardListBean
import com.dorrivik.guagua.guagua.bean.GuaDataBean
import com.dorrivik.guagua.guagua.bean.Winner
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GuaGuaApiService {

    /**
     * 刮开卡片，获取金币
     */
    @FormUrlEncoded
    @POST("v1/guagua/win")
    fun winCard(@Field("cardToken") cardToken: String): Observable<BaseResponse<CoinCollectionResultBean>>

    /**
     * 获取获奖者列表
     */
    @FormUrlEncoded
    @POST("v1/guagua/winners")
    fun getWinners(@Field("cardToken") cardToken: String): Observable<BaseResponse<List<Winner>>>

    /**
     * 获取卡片列表
     */
    @FormUrlEncoded
    @POST("v1/guagua/cards")
    fun getCardList(@Field("abc") abc: String): Observable<BaseResponse<CardListBean>>

    /**
     * 按类型获取刮卡数据
     */
    @FormUrlEncoded
    @POST("v1/guagua/instance")
    fun getGuaData(@Field("type") type: String): Observable<BaseResponse<GuaDataBean>>
}
