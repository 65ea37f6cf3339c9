/*
 * Wraps each small-video request of the VideoApi2 service in a call that subscribes the caller's
 * RxJava Observer to its response. One service instance is created from the inherited API client
 * when the object is first used, and every method shares it. The category list goes through
 * apiSubscribe, while the recommend, small-video, category-video and detail requests go through
 * limitedApiSub.
 */
package com.dorrivik.guagua.video.api

import app.video.api.VideoApi2
import app.network.BrowserApiBase
import app.model2.BaseResponse
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean
import com.dorrivik.guagua.video.bean.VideoChannelBean
import io.reactivex.Observer

/**
 * 小视频频道接口
 */
object VideoApi : BrowserApiBase() {

    private val videoService = getApiClient().createService(VideoApi2::class.java)

    /**
     * 获取小视频频道列表页接口
     */
    fun getCategoryList(observer: Observer<BaseResponse<List<VideoChannelBean>>>) {
        apiSubscribe(videoService.getCategoryList(), observer)
    }


    /**
     * 获取推荐频道视频接口
     */
    fun getRecommendList(excludedIdList: String, observer: Observer<BaseResponse<List<VideoDataBean>>>) {
        // Each limited call passes its own method name as the third argument, so the four limited
        // requests are told apart by that string.
        limitedApiSub(videoService.getRecommendList(excludedIdList), observer, "getRecommendList")
    }


    /**
     * 获取小视频列表接口
     */
    fun getSmallVideoList(excludedIdList: String, observer: Observer<BaseResponse<List<VideoDataBean>>>) {
        limitedApiSub(videoService.getSmallVideoList(excludedIdList), observer, "getSmallVideoList")
    }

    /**
     * 获取小视频分类视频接口
     */
    fun getVideoList(
        catId: String, excludedIdList: String, observer: Observer<BaseResponse<List<VideoDataBean>>>
    ) {
        limitedApiSub(videoService.getVideoList(catId, excludedIdList), observer, "getVideoList")
    }


    /**
     * 获取小视频详情
     */
    fun getVideoDetail(videoId: Int, observer: Observer<BaseResponse<VideoDataBean>>) {
        limitedApiSub(videoService.getVideoDetail(videoId), observer, "getVideoDetail")
    }
}
