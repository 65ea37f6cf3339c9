/*
 * Keeps one instance that is created eagerly. That instance builds a CoinApi service from
 * BaseApi's serviceFactory and offers one method per endpoint. Each method builds the service call
 * and passes it, together with the caller's observer, to one of two BaseApi helpers. The
 * red-package check, drink list and version query use apiSubscribe. Coin collection and step sync
 * use limitedApiSub, which also receives the calling method's own name as a string key.
 */
package com.dorrivik.guagua.walk.api

import app.coin.api.CoinApi
import app.util2.AppUtil
import app.network.BaseApi
import app.model2.BaseResponse
import app.observer.BaseObserver
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.gold.api.bean.FixedCoinCollectionResultBean
import com.dorrivik.guagua.mine.api.bean.UpdateBean
import com.dorrivik.guagua.walk.api.bean.TotalWalkingInfoBean
import com.dorrivik.guagua.walk.bean.CheckRedShowBean
import com.dorrivik.guagua.walk.bean.DrinkBean
import io.reactivex.Observer

class WalkApi private constructor() : BaseApi() {
    companion object {
        /**
         * The instance is created when the companion is initialized, and the private constructor
         * makes getInstance the only way to reach it.
         */
        private val instance = WalkApi()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * The service is built once, when the single instance is constructed, and every method below
     * reuses it.
     */
    private val walkService = serviceFactory().create(CoinApi::class.java)

    fun checkRedPackageShow(observer: Observer<BaseResponse<CheckRedShowBean>>) {
        this.apiSubscribe(walkService.checkNewBeeCoin(""), observer)
    }

    fun collectFixedStepsCoin(number: Int, observer: BaseObserver<BaseResponse<FixedCoinCollectionResultBean>>) {
        this.limitedApiSub(walkService.collectFixedStepsCoin(number), observer, "collectFixedStepsCoin")
    }

    fun collectFixedTimeCoin(coinId: Long, observer: BaseObserver<BaseResponse<CoinCollectionResultBean>>) {
        this.limitedApiSub(walkService.collectFixedTimeCoin(coinId), observer, "collectFixedTimeCoin")
    }

    fun collectLadderStepsCoin(observer: BaseObserver<BaseResponse<CoinCollectionResultBean>>) {
        // The service method is called with a fixed argument of 1 rather than a caller-supplied
        // value.
        this.limitedApiSub(walkService.collectLadderStepsCoin(1), observer, "collectLadderStepsCoin")
    }

    fun collectNewBeeCoin(observer: BaseObserver<BaseResponse<CoinCollectionResultBean>>) {
        this.limitedApiSub(walkService.collectNewBeeCoin(1), observer, "collectNewBeeCoin")
    }

    fun getAllDrinkInfo(observer: Observer<BaseResponse<List<DrinkBean>>>) {
        this.apiSubscribe(walkService.getDrinkList(""), observer)
    }

    fun queryAppVersion(observer: Observer<BaseResponse<UpdateBean>>) {
        // The request carries the version string returned by AppUtil.getAppVersion.
        this.apiSubscribe(walkService.checkUpdate(AppUtil.getAppVersion()), observer)
    }

    fun syncSteps(steps: Int, observer: BaseObserver<BaseResponse<TotalWalkingInfoBean>>) {
        // Each call sends the step count together with the current time in epoch milliseconds,
        // taken when the call is built.
        this.limitedApiSub(walkService.syncSteps(steps, System.currentTimeMillis()), observer, "syncSteps")
    }
}
