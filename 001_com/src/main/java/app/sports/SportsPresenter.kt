/*
 * Fetches sports data, collects coins and starts a sport through SportsApi, feeding every result
 * into the inherited ObservableCache via postData or postError. All three calls share that one
 * channel, so a listener receives SportsInfoBean or CoinCollectionResultBean typed only as Any and
 * must tell them apart itself. A response whose data is null posts nothing at all, neither data
 * nor error.
 */
package app.sports

import app.cache.ObservableCache
import app.model2.BaseResponse
import app.observer.BaseObserver

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean
import com.dorrivik.guagua.sports.api.SportsApi
import com.dorrivik.guagua.sports.api.bean.SportsInfoBean
import com.dorrivik.network_api.errorhandler.ExceptionHandle

class SportsPresenter : ObservableCache<Any>() {
    /**
     * The key equals the refresh endpoint path.
     */
    override fun getCacheKey(): String {
        return "v1/sports/refresh"
    }

    override fun onLoadFinished() {
        SportsApi.getInstance().getSportsInfo(object : BaseObserver<BaseResponse<SportsInfoBean>>(this) {
            override fun onNext(t: BaseResponse<SportsInfoBean>) {
                val data = t.data
                if (data != null) {
                    postData(data)
                }
            }

            override fun handleError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                postError(responseThrowable.message)
            }
        })
    }


    /**
     * The collect result goes out through the same postData channel as sports info, not as a
     * separate stream.
     */
    fun collectCoin2(coinId: Long) {
        SportsApi.getInstance().collectCoin(coinId, object : BaseObserver<BaseResponse<CoinCollectionResultBean>>(this) {
            override fun onNext(t: BaseResponse<CoinCollectionResultBean>) {
                val data = t.data
                if (data != null) {
                    postData(data)
                }
            }

            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                postError(e.message)
            }
        })
    }

    fun startSport(sportId: Long?) {
        SportsApi.getInstance().start(sportId, object : BaseObserver<BaseResponse<SportsInfoBean>>(this) {
            override fun onNext(t: BaseResponse<SportsInfoBean>) {
                val data = t.data
                if (data != null) {
                    postData(data)
                }
            }

            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                postError(e.message)
            }

        })
    }
}
