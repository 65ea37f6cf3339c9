/*
 * Fetches check-in data, reports a video-ad view and requests a withdrawal through CheckInApi,
 * passing this presenter to each BaseObserver. Failures from any of the three go through showError
 * to postError. Check-in data goes to postData, while the ad and withdrawal results go to
 * callbacks supplied by the caller.
 */
package app.checkin

import androidx.core.util.Consumer
import app.cache.ObservableCache
import app.observer.BaseObserver
import app.model2.BaseResponse
import app.util2.LoadingDialogUtils
import com.dorrivik.guagua.checkin.api.CheckInApi
import com.dorrivik.guagua.checkin.bean.CheckInDataBean
import com.dorrivik.guagua.checkin.bean.WithdrawResultBean
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.blankj.utilcode.util.ToastUtils

class CheckInPresenter : ObservableCache<Any>() {

    private fun showError(msg: String?) {
        postError(msg)
    }

    private fun showData(any: Any) {
        postData(any!!)
    }

    fun loadCheckInData() {
        CheckInApi.getCheckInData(object : BaseObserver<BaseResponse<CheckInDataBean>>(this) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                showError(e.message)
            }

            override fun onNext(t: BaseResponse<CheckInDataBean>) {
                // A response with null data posts nothing, so observers receive neither data nor
                // an error.
                t.data?.let {
                    showData(it)
                }
            }
        })
    }

    fun watchVideoAd(action: Runnable?) {
        CheckInApi.watchVideo(object : BaseObserver<BaseResponse<Any>>(this) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                showError(e.message)
            }

            override fun onNext(t: BaseResponse<Any>) {
                // The action runs for any successful response, whatever its data holds.
                action?.run()
            }
        })
    }

    fun requestWithdraw(consumer: Consumer<WithdrawResultBean>?) {
        CheckInApi.withdraw(object : BaseObserver<BaseResponse<WithdrawResultBean>>(this) {
            override fun handleError(e: ExceptionHandle.ResponseThrowable) {
                // The loading dialog is dismissed in this error path; error code -100003 also
                // shows a toast saying the user has already withdrawn today.
                LoadingDialogUtils.dismissLoading()
                showError(e.message)
                if (e.code==-100003){
                    ToastUtils.showShort("今日已经提现过了，明天再来吧~")
                }
            }

            override fun onNext(t: BaseResponse<WithdrawResultBean>) {
                t.data?.let {
                    consumer?.accept(it)
                }
            }
        })
    }

    override fun onLoadFinished() {
    }
}
