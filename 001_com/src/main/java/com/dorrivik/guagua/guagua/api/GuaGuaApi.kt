/*
 * Single shared client for the scratch-card endpoints. The eagerly created instance builds a
 * GuaGuaApiService from the inherited retrofit, and each method passes that service's call, the
 * caller's observer and a tag naming the method to limitedApiSub.
 */
package com.dorrivik.guagua.guagua.api

import app.network.BaseApi
import app.model2.BaseResponse
import app.callback.GuaGuaApiService
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.guagua.bean.CardListBean
import com.dorrivik.guagua.guagua.bean.GuaDataBean
import com.dorrivik.guagua.guagua.bean.Winner
import io.reactivex.Observer

class GuaGuaApi private constructor() : BaseApi() {
    private val mGuaApiInterface: GuaGuaApiService

    init {
        mGuaApiInterface = retrofit.create(GuaGuaApiService::class.java)
    }

    fun getCardList(observer: Observer<BaseResponse<CardListBean>>) {
        limitedApiSub(mGuaApiInterface.getCardList("1"), observer, "getCardList")
    }

    fun getGoldData(token: String, observer: Observer<BaseResponse<CoinCollectionResultBean>>) {
        limitedApiSub(mGuaApiInterface.winCard(token), observer, "getGoldData")
    }

    fun getGuaData(type: String?,observer: Observer<BaseResponse<GuaDataBean>>) {
        // type must be non-null; a null value throws NullPointerException here before any service
        // call is built.
        limitedApiSub(mGuaApiInterface.getGuaData(type!!), observer, "getGuaData")
    }
    //获取中奖用户数据
    fun getWinners(observer: Observer<BaseResponse<List<Winner>>>) {
        limitedApiSub(mGuaApiInterface.getWinners("xxx"), observer, "getWinners")
    }

    companion object {
        /**
         * Created when the companion initialises, so every getInstance() caller shares one
         * instance and one service.
         */
        private val instance: GuaGuaApi = GuaGuaApi()
        @JvmStatic fun getInstance(): GuaGuaApi = instance
    }
}
