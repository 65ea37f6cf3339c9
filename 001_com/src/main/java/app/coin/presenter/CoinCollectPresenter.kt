/*
 * Starts walking, login, version, red-packet and achievement requests through the WalkApi,
 * LoginApi and HomeApi singletons, and most of these push their result into the one data channel
 * inherited from ObservableCache. That channel carries Any?, so a subscriber tells results apart
 * by type: TotalWalkingInfoBean, CoinCollectionResultBean, LoginDataBean, UpdateBean or
 * CheckRedShowBean. Each request gets a BaseObserver built with this presenter. Failures in all
 * but queryAchievementStatus post their message through postError, and a response with null data
 * posts nothing. queryAchievementStatus and collectRedVideoCoin instead hand their outcome to a
 * callback that the caller passes in.
 */
package app.coin.presenter

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.home.api.HomeApi
import com.dorrivik.guagua.home.bean.StatusBean
import com.dorrivik.guagua.login.api.LoginApi
import com.dorrivik.guagua.login.api.bean.LoginDataBean
import com.dorrivik.guagua.mine.api.bean.UpdateBean
import com.dorrivik.guagua.walk.api.WalkApi
import com.dorrivik.guagua.walk.api.bean.TotalWalkingInfoBean
import com.dorrivik.guagua.walk.bean.CheckRedShowBean
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import app.cache.ObservableCache
import app.model2.BaseResponse
import app.observer.BaseObserver

class CoinCollectPresenter : ObservableCache<Any?>() {
    /**
     * Receives the claim result of collectRedVideoCoin directly, outside the shared data channel.
     */
    interface CoinCollectListener {
        fun onCoinCollected(data: CoinCollectionResultBean)
    }

    /**
     * queryAchievementStatus invokes this for any response that reaches onNext; it does not
     * inspect the StatusBean content.
     */
    interface StatusCallback {
        fun success()
    }

    fun syncWalkSteps(stepsNumber: Int) {
        WalkApi.getInstance().syncSteps(stepsNumber, object : BaseObserver<BaseResponse<TotalWalkingInfoBean>>(this) {
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                notifyError(this@CoinCollectPresenter, throwable.message)
            }

            override fun onNext(data: BaseResponse<TotalWalkingInfoBean>) {
                // A null payload returns early, so neither data nor an error is posted and a
                // subscriber waiting on the channel gets no signal for this sync.
                val coinCollectionResultBean = data.data ?: return
                notifySuccess(this@CoinCollectPresenter, coinCollectionResultBean)
            }
        })
    }

    /**
     * Posts the same bean type as collectNewBeeCoinReward, so subscribers on the shared channel
     * see both results as CoinCollectionResultBean.
     */
    fun collectLadderCoin() {
        WalkApi.getInstance().collectLadderStepsCoin(object : BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                notifyError(this@CoinCollectPresenter, throwable.message)
            }

            override fun onNext(data: BaseResponse<CoinCollectionResultBean>) {
                val coinCollectionResultBean = data.data
                if (coinCollectionResultBean != null) {
                    notifySuccess(this@CoinCollectPresenter, coinCollectionResultBean)
                }
            }
        })
    }

    fun collectNewBeeCoinReward() {
        WalkApi.getInstance().collectNewBeeCoin(object : BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                notifyError(this@CoinCollectPresenter, throwable.message)
            }

            override fun onNext(data: BaseResponse<CoinCollectionResultBean>) {
                // The result is tagged with vmSource 3 before posting. The safe call skips this
                // when data is null, and the null check below then skips posting as well.
                // collectRedVideoCoin calls the same endpoint but leaves vmSource untouched.
                data.data?.vmSource = 3
                val coinCollectionResultBean = data.data
                if (coinCollectionResultBean != null) {
                    notifySuccess(this@CoinCollectPresenter, coinCollectionResultBean)
                }
            }
        })
    }

    /**
     * Posts the LoginDataBean into the same channel as the coin results.
     */
    fun initLogin() {
        LoginApi.getInstance().init(object : BaseObserver<BaseResponse<LoginDataBean>>(this) {
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                notifyError(this@CoinCollectPresenter, throwable.message)
            }

            override fun onNext(data: BaseResponse<LoginDataBean>) {
                val bean = data.data
                if (bean != null) {
                    notifySuccess(this@CoinCollectPresenter, bean)
                }
            }
        })
    }

    /**
     * Posts the UpdateBean of the version check, on the same channel.
     */
    fun queryAppVersion() {
        WalkApi.getInstance().queryAppVersion(object : BaseObserver<BaseResponse<UpdateBean>>(this) {
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                notifyError(this@CoinCollectPresenter, throwable.message)
            }

            override fun onNext(data: BaseResponse<UpdateBean>) {
                val bean = data.data
                if (bean != null) {
                    notifySuccess(this@CoinCollectPresenter, bean)
                }
            }
        })
    }

    /**
     * 检查是否有新人红包：posts the CheckRedShowBean on the same channel.
     */
    fun checkRedPackageShow() {
        WalkApi.getInstance().checkRedPackageShow(object : BaseObserver<BaseResponse<CheckRedShowBean>>(this) {
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                notifyError(this@CoinCollectPresenter, throwable.message)
            }

            override fun onNext(data: BaseResponse<CheckRedShowBean>) {
                val bean = data.data
                if (bean != null) {
                    notifySuccess(this@CoinCollectPresenter, bean)
                }
            }
        })
    }

    override fun onLoadFinished() {}

    /**
     * 查询成就指标是否满足
     */
    fun queryAchievementStatus(onQueryStutuSuccess: StatusCallback) {
        HomeApi.getInstance().getAchievementSatus(object : BaseObserver<BaseResponse<StatusBean>>(this) {
            // Errors are swallowed here: nothing is posted and the callback is not called, so the
            // caller only ever hears about success.
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {}
            override fun onNext(data: BaseResponse<StatusBean>) {
                onQueryStutuSuccess.success()
            }
        })
    }

    /**
     * 领取小红包的奖励
     */
    fun collectRedVideoCoin(onCollectRedVideoSuccess: CoinCollectListener) {
        // Calls the same endpoint as collectNewBeeCoinReward, but success goes to the listener
        // instead of the channel. Errors still go through postError, so a caller has to watch both
        // paths.
        WalkApi.getInstance().collectNewBeeCoin(object : BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            override fun handleError(throwable: ExceptionHandle.ResponseThrowable) {
                notifyError(this@CoinCollectPresenter, throwable.message)
            }

            override fun onNext(data: BaseResponse<CoinCollectionResultBean>) {
                val coinCollectionResultBean = data.data
                if (coinCollectionResultBean != null) {
                    onCollectRedVideoSuccess.onCoinCollected(coinCollectionResultBean)
                }
            }
        })
    }

    companion object {
        private fun notifyError(homeConfigPresenter: CoinCollectPresenter, message: String?) {
            homeConfigPresenter.postError(message)
        }

        /**
         * Takes Any so that every bean type shares the one postData path.
         */
        private fun notifySuccess(coinCollectPresenter: CoinCollectPresenter, coinCollectionResultBean: Any) {
            coinCollectPresenter.postData(coinCollectionResultBean)
        }
    }
}
