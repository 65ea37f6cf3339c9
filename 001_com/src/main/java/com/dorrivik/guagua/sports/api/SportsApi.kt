/*
 * Gives the app one shared client for the remote sports service: each call takes a request from
 * the service proxy, then hands it with the caller's observer and a label naming the call to
 * limitedApiSub.
 */
package com.dorrivik.guagua.sports.api

import app.sports.api.SportsRemoteApi
import app.network.BaseApi
import app.model2.BaseResponse
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.sports.api.bean.SportsInfoBean
import io.reactivex.Observer

/**
 * 运动相关接口
 */
class SportsApi private constructor() : BaseApi() {

    private val mSportsApiInterface: SportsRemoteApi

    init {
        // Built once, since the private constructor leaves the companion's instance as the only
        // one.
        mSportsApiInterface = getApiClient().createService(SportsRemoteApi::class.java)
    }

    /**
     * 领取奖励
     */
    fun collectCoin(coinId: Long, observer: Observer<BaseResponse<CoinCollectionResultBean>>) {
        limitedApiSub(
            mSportsApiInterface.collectCoins(coinId),
            observer,
            "collectCoin"
        )
    }

    fun getSportsInfo(observer: Observer<BaseResponse<SportsInfoBean>>) {
        // The refresh request sends an empty parameter map.
        limitedApiSub(
            mSportsApiInterface.refreshSports(emptyMap()),
            observer,
            "getSportsInfo"
        )
    }

    /**
     * 开始运动
     */
    fun start(sportsId: Long?, observer: Observer<BaseResponse<SportsInfoBean>>) {
        // sportsId may be null and is passed through unchanged.
        limitedApiSub(
            mSportsApiInterface.startSport(sportsId),
            observer,
            "start"
        )
    }

    companion object {
        private val instance = SportsApi()

        fun getInstance() = instance
    }
}
