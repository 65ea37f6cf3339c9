/*
 * Declares the Retrofit endpoints for video categories, for category, short and recommended video
 * lists, and for single-video detail. Each one returns an Observable of BaseResponse.
 */
package app.video.api

import com.dorrivik.guagua.smallvideo.bean.VideoDataBean
import com.dorrivik.guagua.video.bean.VideoChannelBean
import app.model2.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VideoApi2 {
    // V1
    @GET("v1/video/categoryList")
    fun getCategoryList(): Observable<BaseResponse<List<VideoChannelBean>>>

    /**
     * Exclusions are sent as one string field, excludedIdList, which the caller builds. The two
     * list calls below use the same field.
     */
    @POST("v1/video/list")
    @FormUrlEncoded
    fun getVideoList(
        @Field("catId") catId: String,
        @Field("excludedIdList") exclude: String
    ): Observable<BaseResponse<List<VideoDataBean>>>

    @POST("v1/video/smallVideoList")
    @FormUrlEncoded
    fun getSmallVideoList(
        @Field("excludedIdList") exclude: String
    ): Observable<BaseResponse<List<VideoDataBean>>>

    @POST("v1/video/recommendList")
    @FormUrlEncoded
    fun getRecommendList(
        @Field("excludedIdList") exclude: String
    ): Observable<BaseResponse<List<VideoDataBean>>>

    /**
     * A plain GET with videoId appended as a query parameter rather than a form field.
     */
    @GET("v1/video/detail")
    fun getVideoDetail(
        @Query("videoId") videoId: Int
    ): Observable<BaseResponse<VideoDataBean>>

}
