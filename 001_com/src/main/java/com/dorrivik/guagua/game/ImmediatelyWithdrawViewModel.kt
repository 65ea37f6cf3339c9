package com.dorrivik.guagua.game

import android.util.Log
import app.cache.ObservableCache
import app.web.bridge.ImmediatelyWithdrawPresenter
import com.lanxi.base.viewmodel.MvvmBaseViewModel
import com.dorrivik.guagua.game.bean.ImmediatelyWithdrawLog

/**
 * Forwards withdraw log pages, and failed loads, from the presenter to the attached activity. Null
 * payloads and updates with no view attached are dropped.
 */
class ImmediatelyWithdrawViewModel :
    MvvmBaseViewModel<ImmediatelyWithdrawViewModel.LogCallback, ImmediatelyWithdrawPresenter>(),
    ObservableCache.ObservableListener<ImmediatelyWithdrawLog?> {
    init {
        model = ImmediatelyWithdrawPresenter()
        model.addListener(this)
    }

    fun loadLogs(pageNum: Int, pageSize: Int, more: Boolean) {
        model.loadWithdrawLogs(pageNum, pageSize, more)
    }

    override fun onDataChanged(observableCache: ObservableCache<*>?, data: ImmediatelyWithdrawLog?) {
        if (null != data) {
            view?.onLogsLoaded(data)
        }
    }

    override fun onError(observableCache: ObservableCache<*>?, s: String?) {
        Log.e("ImmediatelyWithdraw", s)
        view?.onLogsFailed()
    }

    interface LogCallback {
        fun onLogsLoaded(log: ImmediatelyWithdrawLog)
        fun onLogsFailed()
    }
}
