/*
 * Declares the Retrofit form-encoded POST endpoints behind check-in. Each sends one field named
 * abc, defaulting to "abc", because Retrofit rejects a form-encoded method without a @Field.
 * Responses arrive as RxJava Observables of BaseResponse.
 */
package app.checkin.api

import com.dorrivik.guagua.checkin.bean.CheckInDataBean
import com.dorrivik.guagua.checkin.bean.WithdrawResultBean
import app.model2.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CheckInService {
    @FormUrlEncoded
    @POST("v1/checkin/getCheckInData")
    fun getCheckInData(@Field("abc") abc: String = "abc"): Observable<BaseResponse<CheckInDataBean>>

    @FormUrlEncoded
    @POST("v1/checkin/watchVideo")
    fun watchVideo(@Field("abc") abc: String = "abc"): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("v1/checkin/withdraw")
    fun withdraw(@Field("abc") abc: String = "abc"): Observable<BaseResponse<WithdrawResultBean>>
}
