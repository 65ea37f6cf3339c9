/*
 * A Retrofit interface for one GET to an absolute URL, which overrides the client's base URL; each
 * argument becomes a query parameter, and the reply is parsed into a DuoyouResponse and emitted by
 * an RxJava Observable.
 */
package app.base.tag

import com.dorrivik.guagua.game.bean.DuoyouResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface DuoyouEarnApi {

    @GET("https://api.ads66.com/api/fast_earn")
    fun fetchFastEarn(
        @Query("media_id") mediaId: String,
        @Query("user_id") userId: String,
        @Query("device_ids") deviceIds: String,
        @Query("device_type") deviceType: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sign") sign: String,
    ): Observable<DuoyouResponse>
}
