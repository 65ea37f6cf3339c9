/*
 * Connects the coin presenter to the walking screen. The init block creates a CoinCollectPresenter
 * as the model and registers this view model with it. Results of the request methods at the bottom
 * therefore arrive later through onDataChanged or onError. onDataChanged branches on the runtime
 * type of each payload and calls one listener method per type. Every listener call uses a safe
 * call, so results that arrive with no listener attached are dropped.
 */
package com.dorrivik.guagua.walk

import app.cache.ObservableCache
import app.coin.presenter.CoinCollectPresenter
import app.util2.AppUtil
import app.apk.channel.UmengHelper
import com.lanxi.base.viewmodel.MvvmBaseViewModel
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.login.api.bean.LoginDataBean
import com.dorrivik.guagua.mine.api.bean.UpdateBean
import com.dorrivik.guagua.walk.api.bean.TotalWalkingInfoBean
import com.dorrivik.guagua.walk.api.bean.WalkingCoinBean
import com.dorrivik.guagua.walk.api.bean.WalkingDataBean
import com.dorrivik.guagua.walk.bean.CheckRedShowBean
import com.dorrivik.guagua.walk.bean.DrinkBean

class WalkViewModel : MvvmBaseViewModel<WalkViewModel.WalkViewModelListener, CoinCollectPresenter>(), ObservableCache.ObservableListener<Any> {

    init {
        model = CoinCollectPresenter()
        // Registration needs the model to be assigned first, because it is the model that later
        // calls onDataChanged and onError.
        model.register(this)
    }

    override fun onDataChanged(model: ObservableCache<*>?, data: Any?) {
        // Payloads of any type not matched below are ignored.
        when (data) {
            is TotalWalkingInfoBean -> {
                listener?.showWalkingData(data.walkingData)
                listener?.showFixedCoins(data.fixedTime, data.fixedSteps, data.videoFixedTime)
            }
            is CoinCollectionResultBean -> {
                // If vmSource is 3, onVideoCollected is called. Any other value, for example 1,
                // goes to onCoinCollected.
                if (data.vmSource == 3) listener?.onVideoCollected(data) else listener?.onCoinCollected(data)
            }
            is LoginDataBean -> {
                // The login data is saved and the user id is reported before onLoggedIn is called.
                AppUtil.saveLoginData(data)
                UmengHelper.onPhoneLogin(data.userId.toString())
                listener?.onLoggedIn()
            }
            is UpdateBean -> listener?.onUpdateAvailable(data)
            is CheckRedShowBean -> listener?.onCheckRedShow(data)
            is List<*> -> listener?.onDrinksLoaded(data as List<DrinkBean>)
        }
    }

    override fun onError(model: ObservableCache<*>?, prompt: String?) {
        // The prompt is forwarded unchanged, including when it is null.
        listener?.showPrompt(prompt)
    }

    interface WalkViewModelListener {
        fun showWalkingData(data: WalkingDataBean?)
        fun showFixedCoins(fixedTime: List<WalkingCoinBean>?, fixedSteps: List<WalkingCoinBean>?,
                           videoFixedTime: List<WalkingCoinBean>?)

        fun onCoinCollected(bean: CoinCollectionResultBean?)
        fun onVideoCollected(bean: CoinCollectionResultBean?)
        fun showPrompt(prompt: String?)
        fun onLoggedIn()
        fun onUpdateAvailable(bean: UpdateBean?)
        fun onCheckRedShow(bean: CheckRedShowBean?)
        fun onDrinksLoaded(drinks: List<DrinkBean>?)
    }

    fun loadWalkingInfo() = model.collectLadderCoin()


    fun loadCoinInfo() = model.collectNewBeeCoinReward()

    /**
     * Unlike most methods here, this one and queryStatus hand the caller's callback to the
     * presenter rather than routing the result through onDataChanged.
     */
    fun collectRedVideo(onCollectRedVideoSuccess: CoinCollectPresenter.CoinCollectListener) {
        model.collectRedVideoCoin(onCollectRedVideoSuccess)
    }

    fun queryStatus(onQueryStutu: CoinCollectPresenter.StatusCallback) = model.queryAchievementStatus(onQueryStutu)

    /**
     * Despite its name, this method only calls the presenter's initLogin.
     */
    fun stopSync() = model.initLogin()

    fun syncSteps(steps: Int) = model.syncWalkSteps(steps)

    fun checkUpdate() = model.queryAppVersion()

    fun checkRedShow() = model.checkRedPackageShow()


}
