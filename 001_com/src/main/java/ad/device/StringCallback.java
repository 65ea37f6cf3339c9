/*
 * Single-method callback that receives one String result.
 */
package ad.device;

/**
 * 字符串结果回调
 */
public interface StringCallback {

    void onResult(String result);

}
