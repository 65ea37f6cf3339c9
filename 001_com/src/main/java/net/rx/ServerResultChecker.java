/*
 * RxJava map step that passes a BaseResponse through only when its code is 0; any other code
 * throws a ServerException with that code and message, and a null response is returned unchanged.
 */
package net.rx;

import app.model2.BaseResponse;

import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import io.reactivex.functions.Function;

public class ServerResultChecker<T> implements Function<BaseResponse<T>, BaseResponse<T>> {

    public BaseResponse<T> checkResult(BaseResponse<T> response) throws Exception {
        if (response != null) {
            if (response.getCode() != 0) {
                throw new ExceptionHandle.ServerException(response.getCode(),response.getMsg());
            }
            return response;
        }
        return response;
    }

    @Override
    public BaseResponse<T> apply(BaseResponse<T> response) throws Exception {
        return checkResult(response);
    }
}
