/*
 * A presenter that starts card list, coin result, game data and winners requests through GuaGuaApi
 * and turns each result into callbacks. Every observer is a BaseObserver built with this
 * presenter, which extends ObservableCache. The first three methods pass the whole BaseResponse to
 * ResultCallback.onSuccess and the error message to onError. loadWinners works differently: it
 * passes only non-null data to its listener and sends errors to postError.
 */
package app.guagua.presenter

import app.observer.BaseObserver
import app.callback.ResultCallback
import app.cache.ObservableCache
import app.model2.BaseResponse
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.guagua.api.GuaGuaApi
import com.dorrivik.guagua.guagua.bean.CardListBean
import com.dorrivik.guagua.guagua.bean.GuaDataBean
import com.dorrivik.guagua.guagua.bean.Winner
import com.dorrivik.guagua.guagua.viewmodel.GuaGuaViewModel
import com.dorrivik.network_api.errorhandler.ExceptionHandle

class GuaGuaPresenter : ObservableCache<Any>() {

    /**
     * 获取刮刮卡列表
     * @param onLoadDataListener 数据结果回调接口
     */
    fun loadCardList(onLoadDataListener: ResultCallback) {
        // The anonymous observer receives this presenter through BaseObserver's constructor; how
        // BaseObserver then routes errors to handleError is not shown here.
        GuaGuaApi.getInstance().getCardList(object : BaseObserver<BaseResponse<CardListBean>>(this) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                onLoadDataListener.onError(e.message)
            }

            override fun onNext(t: BaseResponse<CardListBean>) {
                onLoadDataListener.onSuccess(t)
            }
        })
    }

    /**
     * 获取刮刮卡金币数据
     * @param cardToken 卡片token
     * @param onLoadDataListener 数据结果回调接口
     */
    fun loadGoldData(cardToken: String, onLoadDataListener: ResultCallback) {
        // cardToken is passed to GuaGuaApi unchanged, and the callback receives the whole
        // response, including its wrapper, not just the CoinCollectionResultBean.
        GuaGuaApi.getInstance().getGoldData(cardToken, object : BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                onLoadDataListener.onError(e.message)
            }

            override fun onNext(t: BaseResponse<CoinCollectionResultBean>) {
                onLoadDataListener.onSuccess(t)
            }
        })
    }

    /**
     * 获取刮刮卡游戏数据
     * @param type 游戏类型
     * @param onLoadDataListener 数据结果回调接口
     */
    fun loadGuaData(type: String, onLoadDataListener: ResultCallback) {
        GuaGuaApi.getInstance().getGuaData(type, object : BaseObserver<BaseResponse<GuaDataBean>>(this) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                onLoadDataListener.onError(e.message)
            }

            override fun onNext(t: BaseResponse<GuaDataBean>) {
                onLoadDataListener.onSuccess(t)
            }
        })
    }

    /**
     * 获取刮刮卡获奖者列表
     * @param onLoadWinnersListener 获奖者列表数据加载完成的回调接口
     */
    fun loadWinners(onLoadWinnersListener: GuaGuaViewModel.WinnersListener) {
        GuaGuaApi.getInstance().getWinners(object : BaseObserver<BaseResponse<List<Winner>>>(this) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                // Errors never reach onLoadWinnersListener; they go to postError, inherited from
                // ObservableCache, so the listener hears only of successes.
                postError(e.message)
            }

            override fun onNext(t: BaseResponse<List<Winner>>) {
                // A response with null data is dropped without a callback or an error, while an
                // empty list is still passed to the listener.
                t.data?.also {
                    onLoadWinnersListener.onWinnersLoaded(it)
                }
            }
        })
    }

    override fun onLoadFinished() {
        // 无需处理
    }
}
