/*
 * Relays results from a CoinTaskPresenter to the attached GameCenterCallback. The view model
 * creates the presenter and registers itself as its listener, then routes each update by its
 * runtime type: MyInfoBean goes to onUserInfoLoaded and ExBalanceBean goes to onBalanceLoaded.
 */
package com.dorrivik.guagua.game

import app.cache.ObservableCache
import app.money.task.CoinTaskPresenter
import com.lanxi.base.viewmodel.MvvmBaseViewModel
import com.dorrivik.guagua.mine.api.bean.ExBalanceBean
import com.dorrivik.guagua.mine.api.bean.MyInfoBean

class GameCenterViewModel : MvvmBaseViewModel<GameCenterViewModel.GameCenterCallback, CoinTaskPresenter>(),
    ObservableCache.ObservableListener<Any?> {
    init {
        model = CoinTaskPresenter()
        model.addListener(this)
    }

    override fun onDataChanged(observableCache: ObservableCache<*>?, any: Any?) {
        // With no view attached the update is dropped rather than queued, and other payload types
        // and errors are ignored.
        val callback = view ?: return
        if (any is MyInfoBean) {
            callback.onUserInfoLoaded(any)
        } else if (any is ExBalanceBean) {
            callback.onBalanceLoaded(any)
        }
    }

    override fun onError(observableCache: ObservableCache<*>?, s: String?) {}

    fun refreshUserInfo() {
        model.loadGameBalance()
    }

    fun refreshBalance() {
        model.loadMyInfo()
    }

    interface GameCenterCallback {
        fun onUserInfoLoaded(user: MyInfoBean)
        fun onBalanceLoaded(balance: ExBalanceBean)
    }
}
