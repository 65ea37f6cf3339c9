/*
 * Callback pair that receives either a BaseResponse on success or an error string.
 */
package app.callback;

import app.model2.BaseResponse;

public interface ResultCallback {
    void onSuccess(BaseResponse response);

    void onError(String err);

}
