/*
 * RxJava error mapper that turns any Throwable into an error Observable carrying
 * ExceptionHandle.fromThrowable's result, for use in an error-resume step.
 */
package net.rx;

import app.model2.BaseResponse;

import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ErrorMapper<T> implements Function<Throwable, Observable<BaseResponse<T>>> {
    @Override
    public Observable<BaseResponse<T>> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionHandle.fromThrowable(throwable));
    }
}
