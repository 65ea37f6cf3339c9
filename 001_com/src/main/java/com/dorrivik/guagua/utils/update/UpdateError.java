/*
 * An exception that carries a numeric update error code. The message is the code in brackets
 * followed by the optional text: new UpdateError(3005, "timeout") gives "[3005]timeout", and a
 * null text gives just "[3005]".
 */
package com.dorrivik.guagua.utils.update;

/**
 * 更新错误: 2xxx while checking, 3xxx while downloading the new APK.
 */
public class UpdateError extends Exception {
    public static final int CHECK_UNKNOWN = 2001;
    public static final int DOWNLOAD_UNKNOWN = 3001;
    public static final int DOWNLOAD_CANCELLED = 3002;
    public static final int DOWNLOAD_DISK_NO_SPACE = 3003;
    public static final int DOWNLOAD_DISK_IO = 3004;
    public static final int DOWNLOAD_NETWORK_IO = 3005;
    public static final int DOWNLOAD_NETWORK_BLOCKED = 3006;
    public static final int DOWNLOAD_NETWORK_TIMEOUT = 3007;
    public static final int DOWNLOAD_HTTP_STATUS = 3008;
    public static final int DOWNLOAD_INCOMPLETE = 3009;
    public static final int DOWNLOAD_VERIFY = 3010;

    /**
     * Public and final, so reading the field and calling getCode() give the same value.
     */
    public final int code;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String message) {
        super(message == null ? "[" + code + "]" : "[" + code + "]" + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    // codes below 2000 are notices, not errors
    public boolean isError() {
        // Only the threshold is tested, so 2000 itself, which has no named constant, counts as an
        // error, and so does any code above 3010.
        return code >= 2000;
    }
}
