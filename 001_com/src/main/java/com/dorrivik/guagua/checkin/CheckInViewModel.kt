package com.dorrivik.guagua.checkin

import app.cache.ObservableCache
import app.checkin.CheckInPresenter
import com.dorrivik.guagua.checkin.bean.CheckInDataBean
import com.dorrivik.guagua.checkin.bean.WithdrawResultBean
import com.lanxi.base.viewmodel.MvvmBaseViewModel

/**
 * Passes check-in data from CheckInPresenter to the record screen. Errors are left to the
 * presenter, which already handles the withdraw failures.
 */
class CheckInViewModel : MvvmBaseViewModel<CheckInViewModel.CheckInCallback, CheckInPresenter>(),
    ObservableCache.ObservableListener<Any?> {

    init {
        model = CheckInPresenter()
        model.addListener(this)
    }

    fun fetchCheckInData() {
        model.loadCheckInData()
    }

    /**
     * Called after a rewarded video: reports it, then reloads the data.
     */
    fun refreshCheckIn() {
        model.watchVideoAd(Runnable { model.loadCheckInData() })
    }

    fun requestWithdraw() {
        model.requestWithdraw { view?.onWithdrawResult(it) }
    }

    override fun onDataChanged(cache: ObservableCache<*>?, data: Any?) {
        if (data is CheckInDataBean) {
            view?.onCheckInData(data)
        }
    }

    override fun onError(cache: ObservableCache<*>?, error: String?) {
    }

    interface CheckInCallback {
        fun onCheckInData(data: CheckInDataBean)
        fun onWithdrawResult(data: WithdrawResultBean)
    }
}
