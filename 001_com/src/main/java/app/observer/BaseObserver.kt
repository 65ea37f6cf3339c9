/*
 * RxJava Observer base that hands each subscription to an optional CacheRepository. It logs every
 * error and forwards only ResponseThrowable to the subclass's handleError, first showing a short
 * toast for codes 1006 and 1000.
 */
package app.observer

import android.util.Log
import app.cache.CacheRepository
import com.dorrivik.network_api.errorhandler.ExceptionHandle
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T>(val disposableHolder: CacheRepository<*>?) : Observer<T> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
        // With a null holder, the Disposable is not tracked anywhere.
        disposableHolder?.addDisposable(d)

    }

    override fun onError(e: Throwable) {
        Log.e("base", e.message, e)
        // Errors other than ResponseThrowable are only logged and never reach handleError.
        when (e) {
            is ExceptionHandle.ResponseThrowable -> {
                if (e.code == 1006 || e.code == 1000) {
                    ToastUtils.showShort("网络似乎有问题，请稍后再试")
                }
                handleError(e)
            }
            else -> {
            }
        }

    }

    abstract fun handleError(e: ExceptionHandle.ResponseThrowable)
}
