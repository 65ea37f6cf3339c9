/*
 * Retrofit declaration of a form-encoded POST to v1/stat/ad/video sending pos, type and code; a
 * null type is left out of the body.
 */
package app.ad

import app.model2.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 视频广告统计上报接口.
 */
interface AdStatApi {

    @FormUrlEncoded
    @POST("v1/stat/ad/video")
    fun reportVideoStat(
        @Field("pos") pos: String,
        @Field("type") type: Int?,
        @Field("code") code: String
    ): Observable<BaseResponse<Any>>
}
