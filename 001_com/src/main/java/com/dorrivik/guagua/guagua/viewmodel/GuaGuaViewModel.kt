/*
 * Thin view model over a GuaGuaPresenter. Init creates the presenter as the model and registers
 * this object as its cache listener, and each load method forwards to the presenter with the
 * caller's callback. The cache callbacks do nothing, so results reach callers only through those
 * callbacks.
 */
package com.dorrivik.guagua.guagua.viewmodel

import app.callback.ResultCallback
import app.guagua.presenter.GuaGuaPresenter
import app.cache.ObservableCache
import com.lanxi.base.viewmodel.MvvmBaseViewModel
import com.dorrivik.guagua.guagua.bean.Winner

class GuaGuaViewModel : MvvmBaseViewModel<GuaGuaViewModel,GuaGuaPresenter>(), ObservableCache.ObservableListener<Any> {

    init {
        model = GuaGuaPresenter()
        model.addListener(this)
    }

    fun loadCardList(onLoadDataListener: ResultCallback) {
        model.loadCardList(onLoadDataListener)
    }
    fun loadGoldData(token:String,onLoadDataListener: ResultCallback) {
        model.loadGoldData(token,onLoadDataListener)
    }

    fun loadGuaData(type:String,onLoadDataListener: ResultCallback) {
        model.loadGuaData(type,onLoadDataListener)
    }

    fun loadWinners(onLoadWinnersListener: WinnersListener) {
        model.loadWinners(onLoadWinnersListener)
    }

    override fun onDataChanged(cache: ObservableCache<*>, data: Any) {
    }

    override fun onError(cache: ObservableCache<*>, prompt: String) {
    }

    /**
     * Callback type that loadWinners passes through to the presenter; it takes the list of
     * winners.
     */
    interface WinnersListener {
        fun onWinnersLoaded(winners: List<Winner>)
    }
}
