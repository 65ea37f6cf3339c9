package com.talmetec.sdk.client.update;

/**
 * 更新动作回调
 */
public interface UpdateCallback {
    UpdateCallback EMPTY = new NoOpUpdateCallback();
    /**
     * @param code 结果码
     * @param data 结果数据
     */
    boolean callback(int code, Object data);
}
