/*
 * Loads one page of immediate-withdrawal logs and posts it to the ObservableCache, or posts the
 * error message if the request fails.
 */
package app.web.bridge

import app.cache.ObservableCache
import app.model2.BaseResponse
import app.observer.BaseObserver
import com.dorrivik.guagua.game.bean.ImmediatelyWithdrawLog
import com.dorrivik.guagua.game.service.ImmediatelyWithdrawApi
import com.dorrivik.network_api.errorhandler.ExceptionHandle

class ImmediatelyWithdrawPresenter : ObservableCache<ImmediatelyWithdrawLog>() {
    override fun onLoadFinished() {

    }

    fun showError(msg: String?) {
        postError(msg)
    }

    fun showLog(bean: ImmediatelyWithdrawLog) {
        postData(bean!!)
    }

    /**
     * page and pageSize go straight to ImmediatelyWithdrawApi; more is not sent and is only copied
     * onto the result.
     */
    fun loadWithdrawLogs(page: Int, pageSize: Int, more: Boolean) {
        ImmediatelyWithdrawApi.loadImmediatelyWithdrawLogs(
            page,
            pageSize,
            object : BaseObserver<BaseResponse<ImmediatelyWithdrawLog>>(this) {
                override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                    showError(e.message)
                }

                override fun onNext(t: BaseResponse<ImmediatelyWithdrawLog>) {
                    t.data?.let {
                        // The caller's flag is set on the bean before posting, so
                        // loadWithdrawLogs(2, 20, true) posts a log with more = true; null data
                        // posts nothing.
                        it.more = more
                        showLog(it)
                    }
                }
            })
    }
}
