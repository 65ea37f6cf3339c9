/*
 * A Retrofit interface for one GET to an absolute URL, so the Retrofit base URL is ignored. Each
 * of the ten arguments is sent as a query parameter of the same name, and the reply is parsed into
 * XianwanResponse; EarnApiClient.fetchXianwanEarn is the caller shown here.
 */
package app.base.tag

import com.dorrivik.guagua.game.bean.XianwanResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface XianwanEarnApi {
    @GET("https://h5.17xianwan.com/adwall/api/quickEarnList")
    fun fetchQuickEarnList(
        @Query("ptype") ptype: String,
        @Query("deviceid") deviceid: String,
        @Query("androidosv") androidosv: String,
        @Query("msaoaid") msaoaid: String,
        @Query("appid") appid: String,
        @Query("appsign") appsign: String,
        @Query("xwversion") xwversion: String,
        @Query("keycode") keycode: String,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int,
    ): Observable<XianwanResponse>
}
