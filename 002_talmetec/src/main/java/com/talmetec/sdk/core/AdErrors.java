/*
 * Maps the SDK's error codes to messages: four codes have fixed texts, and any other code, such as
 * 5, gets "error 5". Each getError call returns a new AdError.
 */
package com.talmetec.sdk.core;

import android.util.SparseArray;

import com.talmetec.sdk.client.AdError;

/**
 * The SDK's own error codes.
 */
public final class AdErrors {
    private static final AdErrors INSTANCE = new AdErrors();
    private final SparseArray<String> messages = new SparseArray<>();

    private AdErrors() {
        messages.put(-2, "请求被点击控制拦截");
        messages.put(-10000, "内部错误");
        messages.put(11, "没有可用的广告处理器");
        messages.put(20002, "请求无效,资源已被释放");
    }

    public static AdErrors getInstance() {
        return INSTANCE;
    }

    public AdError getError(int code) {
        return new AdError(code, messages.get(code, "error " + code));
    }
}
