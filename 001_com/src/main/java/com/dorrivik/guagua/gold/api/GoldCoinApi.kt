/*
 * Sends coin collection requests. Each method gets a request for a coin id from goldCoinService
 * and passes it, with the caller's observer and a fixed api label, to the inherited limitedApiSub.
 * Callers reach one shared instance through getInstance().
 */
package com.dorrivik.guagua.gold.api

import app.model2.BaseResponse
import app.network.BaseApi
import app.network.gold.GoldCoinApi2
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import io.reactivex.Observer

class GoldCoinApi : BaseApi() {

    companion object {
        private val instance: GoldCoinApi =
            GoldCoinApi()

        /**
         * Returns the instance built when the companion initializes, so callers share its service.
         */
        fun getInstance(): GoldCoinApi {
            return instance
        }
    }

    private val goldCoinService = retrofit().create(GoldCoinApi2::class.java)

    /**收集金币**/
    fun collectMultipleCoin(coinId: Long, observer: Observer<BaseResponse<CoinCollectionResultBean>>) {
        limitedApiSub(
                ob = goldCoinService.collectMultipleCoin(coinId),
                observer = observer,
                api = "collectMultipleCoin"
        )
    }



    /**
     * Unlike collectMultipleCoin, coinId here may be null and is passed on unchanged.
     */
    fun collectRateCoin(coinId: Long?, observer: Observer<BaseResponse<CoinCollectionResultBean>>) {
        limitedApiSub(
                ob = goldCoinService.collectRateCoin(coinId = coinId),
                observer = observer,
                api = "collectRateCoin"
        )
    }

}
