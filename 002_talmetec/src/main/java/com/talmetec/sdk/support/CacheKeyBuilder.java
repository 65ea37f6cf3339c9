/*
 * Reads and writes named flags in an AdClientRequest's extras map; a flag counts only when its
 * value equals Boolean.TRUE, so a missing key, false or the string "true" all read as false.
 * copyRequest makes retry copies tagged with a source and the retry flag, and can also shut off
 * further retries. Several public methods are aliases of others.
 */
package com.talmetec.sdk.support;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

/**
 * Flags and extras kept on a request, and copies of a request for retries.
 */
public final class CacheKeyBuilder {
    /**
     * AdRequestContext.createAssist reads an AdRequestConfig stored under this key.
     */
    public static final String RESPONSE_DATA = "ad_request_response_data";
    public static final String CONCURRENT = "request_concurrent";
    static final String DEBUG = "request_debug";
    static final String RETRY = "request_retry";
    static final String RETRY_DISABLED = "request_retry_disabled";
    static final String CONVERT = "request_convert";
    static final String SOURCE = "request_source";

    private CacheKeyBuilder() {
    }

    static boolean flag(AdClientRequest request, String key) {
        // A null request reads as false here, but isConvert and isAssistRequest call the request
        // directly and need it non-null.
        return request != null && Boolean.TRUE.equals(request.getExtras().get(key));
    }

    public static AdClientRequest toDebugRequest(AdClientRequest request) {
        putExtra(request, DEBUG, true);
        return request;
    }

    public static boolean isDebugRequest(AdClientRequest request) {
        return flag(request, DEBUG);
    }

    public static boolean isRetryRequest(AdClientRequest request) {
        return flag(request, RETRY);
    }

    public static boolean isConcurrentRequest(AdClientRequest request) {
        return flag(request, CONCURRENT);
    }

    public static boolean isConvert(AdClientRequest request) {
        // Besides the flag, an int ext parameter equal to 2048 also counts; a missing parameter
        // reads as 0 and does not.
        return flag(request, CONVERT) || request.getExtParameters().getInt("com.sdk.key.ESP", 0) == 2048;
    }

    public static boolean isAssistRequest(AdClientRequest request) {
        // Only the key's presence is checked, so any stored value marks the request, even one that
        // createAssist would turn into null.
        return request.getExtras().containsKey(RESPONSE_DATA);
    }

    public static boolean isRetryDisabled(AdClientRequest request) {
        return flag(request, RETRY_DISABLED);
    }

    public static String toLogString(AdClientRequest request) {
        return "AdClientRequest{id=" + request.getRequestId() + ", codeId=" + request.getCodeId() + ", type=" + request.getAdType()
                + ", extras=" + request.getExtras().keySet() + '}';
    }

    /** A copy of the request for a retry through the given source; retryEnabled false keeps the copy from retrying again. */
    public static AdClientRequest copyRequest(AdClientRequest request, int source, boolean retryEnabled) {
        AdClientRequest copy = request.copy();
        // Dropping the response data keeps the copy from being read as an assist request that
        // reuses the old config.
        copy.getExtras().remove(RESPONSE_DATA);
        // Example: copyRequest(r, 3, false) returns a copy with source 3, retry true, retry
        // disabled true and an EMPTY retry policy, while r itself is not changed by these puts.
        putExtra(copy, SOURCE, source);
        putExtra(copy, RETRY, true);
        if (!retryEnabled) {
            putExtra(copy, RETRY_DISABLED, true);
            AdClientContext.setAdRetryPolicy(copy, AdRetryPolicy.EMPTY);
        }
        return copy;
    }

    public static AdClientRequest newRequest(AdClientRequest request, int source, boolean retryEnabled) {
        return copyRequest(request, source, retryEnabled);
    }

    public static void putExtra(AdClientRequest request, String key, Object value) {
        // Writes into the request's own extras, so toDebugRequest changes and returns the same
        // object, not a copy.
        request.getExtras().put(key, value);
    }

    public static void putParam(AdClientRequest request, String key, Object value) {
        putExtra(request, key, value);
    }
}
