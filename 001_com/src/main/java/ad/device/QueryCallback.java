/*
 * Reports a request's text result or a failure message.
 */
package ad.device;

/**
 * 查询结果回调
 */
public interface QueryCallback<T> {

    void onSuccess(String result);

    void onFailure(String ex);
}
