/*
 * Connects SportsPresenter to a SportsListener view. The init block creates the presenter and
 * registers this view model as its observer. Results then arrive in onDataChanged and are sent to
 * the view according to their runtime type. Errors show a toast and call onLoadFail. The public
 * methods only forward to the presenter.
 */
package com.dorrivik.guagua.sports

import app.sports.SportsPresenter
import com.lanxi.base.viewmodel.MvvmBaseViewModel
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.sports.api.bean.SportsInfoBean
import app.cache.ObservableCache
import com.blankj.utilcode.util.ToastUtils

class SportsViewModel : MvvmBaseViewModel<SportsViewModel.SportsListener, SportsPresenter>(), ObservableCache.ObservableListener<Any> {

    init {
        model = SportsPresenter()
        model.addListener(this)
    }

    interface SportsListener {
        fun showSportsInfo(sportsInfoBean: SportsInfoBean)
        fun onLoadFail()
        fun showCoinCollection(it: CoinCollectionResultBean)
    }

    override fun onError(model: ObservableCache<*>, prompt: String) {
        ToastUtils.showShort(prompt)
        // When no view is attached, only the toast appears.
        getView()?.onLoadFail()
    }

    override fun onDataChanged(model: ObservableCache<*>, data: Any) {
        // Data of any other type is ignored.
        if (data is SportsInfoBean) {
            getView()?.showSportsInfo(data)
        } else if (data is CoinCollectionResultBean) {
            getView()?.showCoinCollection(data)
        }
    }

    fun loadSports() {
        model.onLoadFinished()
    }

    fun startSport(sportId: Long?) {
        model.startSport(sportId)
    }

    fun collectCoin(coinId: Long) {
        model.collectCoin2(coinId)
    }
}
