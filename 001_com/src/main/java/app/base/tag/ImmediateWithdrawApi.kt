/*
 * A Retrofit interface that posts a form with pageNum and pageSize to a path relative to its
 * Retrofit base URL, and emits the wrapped ImmediatelyWithdrawLog reply through an Observable.
 */
package app.base.tag

import app.model2.BaseResponse
import com.dorrivik.guagua.game.bean.ImmediatelyWithdrawLog
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ImmediateWithdrawApi {
    @FormUrlEncoded
    @POST("v1/gold/imWithdrawRecords")
    fun fetchImmediateWithdrawLogs(
        @Field("pageNum") pageNum: Int,
        @Field("pageSize") pageSize: Int,
    ): Observable<BaseResponse<ImmediatelyWithdrawLog>>
}
