/*
 * Singleton wrapper for check-in requests: each method passes the matching CheckInService call,
 * the caller's observer and its own name as a tag to the inherited limitedApiSub.
 */
package com.dorrivik.guagua.checkin.api

import app.checkin.api.CheckInService
import app.network.BaseApi
import app.model2.BaseResponse
import com.dorrivik.guagua.checkin.bean.CheckInDataBean
import com.dorrivik.guagua.checkin.bean.WithdrawResultBean
import io.reactivex.Observer

object CheckInApi : BaseApi() {

    /**
     * Built once on first access to the object and shared by all three requests.
     */
    private val checkInService = getApiClient().create(CheckInService::class.java)


    /**
     * 获取数据
     */
    fun getCheckInData(observer: Observer<BaseResponse<CheckInDataBean>>) {
        limitedApiSub(checkInService.getCheckInData(), observer, "getCheckInData")
    }

    /**
     * 观看视频打卡
     */
    fun watchVideo(observer: Observer<BaseResponse<Any>>) {
        limitedApiSub(checkInService.watchVideo(), observer, "watchVideo")
    }

    /**
     * 提现
     */
    fun withdraw(observer: Observer<BaseResponse<WithdrawResultBean>>) {
        limitedApiSub(checkInService.withdraw(), observer, "withdraw")
    }
}
