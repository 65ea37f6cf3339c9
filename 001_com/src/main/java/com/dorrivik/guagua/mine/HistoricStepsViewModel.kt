/*
 * Builds a HistoricStepsModel on creation, stores it as this view model's model and registers
 * itself as its listener; both the data and error callbacks leave what they receive unused.
 */
package com.dorrivik.guagua.mine

import app.cache.ObservableCache
import app.mine.HistoricStepsModel
import com.lanxi.base.viewmodel.MvvmBaseViewModel
import com.dorrivik.guagua.mine.api.bean.HistoricStepsBean

class HistoricStepsViewModel : MvvmBaseViewModel<Any, HistoricStepsModel>(), ObservableCache.ObservableListener<HistoricStepsBean> {

    init {
        HistoricStepsModel().also { model = it }.addListener(this)
    }

    override fun onError(model: ObservableCache<*>?, prompt: String?) {

    }

    override fun onDataChanged(model: ObservableCache<*>?, data: HistoricStepsBean?) {

    }

}
