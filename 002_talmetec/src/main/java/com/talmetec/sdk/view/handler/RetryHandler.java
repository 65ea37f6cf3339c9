/*
 * Retries a failed ad load up to a limit read from the request config. Each retry copies the
 * client request, attaches a cloned config that narrows what the copy may load, and posts the load
 * to the UI thread. retry first checks the count, then takes one of three paths: a direct API
 * retry, an API retry used when no further SDK config exists, or the next configured SDK. The
 * atomic counter is shared by all calls on one instance, and the latest copied request is kept
 * until recycle releases it.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.lifecycle.AbstractRecyclable;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.UiThread;
import com.talmetec.sdk.core.adload.model.Ad3rdSdkConfig;
import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.support.CacheKeyBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RetryHandler extends AbstractRecyclable implements AdRetryPolicy {
    /**
     * Counts the retries already started on this instance. hasNextRetry and canRetryByCount read
     * it to choose the next config index and to enforce the limit.
     */
    AtomicInteger retryCount = new AtomicInteger();
    /**
     * Holds the constructor value only until canRetryByCount runs, which overwrites it from the
     * request config on every call, so the config's limit is the one retry obeys.
     */
    private int maxRetryCount;
    /**
     * Holds the most recent copied request so that recycle can release it.
     */
    private AdClientRequest currentRequest;

    public RetryHandler() {
        this(1);
    }

    public RetryHandler(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    /**
     * Looks one step ahead. With count 0 it asks for retry SDK entry 1, the same index the SDK
     * path in retry reads after incrementing, so true here means that path finds a config.
     */
    boolean hasNextRetry(AdRequestContext requestContext) {
        boolean next;
        AdLog.debug("ARDPLY", "hasNext enter");
        if (!isRetryPolicyEnabled()) {
            AdLog.debug("ARDPLY", "retry policy disable");
            return false;
        }
        int count = retryCount.get();
        Ad3rdSdkConfig ad3rdSdkConfig = requestContext.getRequestConfig().getRetrySdkConfig(count + 1);
        if (ad3rdSdkConfig != null) {
            next = true;
        } else {
            next = false;
        }
        return next;
    }

    boolean canRetryByCount(AdRequestContext requestContext) {
        boolean able;
        // The limit is refreshed from the config before each check, replacing the constructor
        // value.
        this.maxRetryCount = requestContext.getRequestConfig().getRetryMaxCount();
        AdLog.debug("ARDPLY", " retryMaxCount " + this.maxRetryCount);
        if (!isRetryPolicyEnabled()) {
            AdLog.debug("ARDPLY", "retry policy disable");
            return false;
        }
        int count = retryCount.get();
        AdLog.debug("ARDPLY", "count = " + count);
        // The check refuses once the count reaches the max. With a max of 1, a call made at count 0
        // passes, and a call at count 1 is refused.
        if (count >= this.maxRetryCount) {
            able = false;
        } else {
            able = true;
        }
        return able;
    }

    @Override // com.talmetec.sdk.view.handler.AdRetryPolicy
    public boolean retry(AdRequestContext requestContext) {
        AdClientRequest currentAdRequest;
        AdRequestConfig adRequestConfig;
        AdRequestConfig clonedAdRequestConfig;
        AdClientRequest currentAdRequest2;
        AdRequestConfig currentAdRequestConfig;
        AdRequestConfig clonedAdRequestConfig2;
        AdLog.debug("ARDPLY", "retry enter");
        if (!isRetryPolicyEnabled()) {
            AdLog.debug("ARDPLY", "retry policy disable");
            return false;
        }
        try {
            if (!canRetryByCount(requestContext)) {
                AdLog.debug("ARDPLY", "can't retry, reason ge max count");
                return false;
            }
            AdRequestConfig currentAdRequestConfig2 = requestContext.getRequestConfig();
            // A direct API retry takes precedence over both other paths, even when more SDK
            // configs remain.
            if (currentAdRequestConfig2.isDirectApiRetryEnabled()) {
                AdLog.debug("ARDPLY", "retry direct api");
                retryCount.incrementAndGet();
                currentAdRequest2 = requestContext.getClientRequest();
                // The copy is made with source 23. Its cloned config has its retry limit set to 0,
                // and that clone travels with the copy as the extra below.
                currentRequest = CacheKeyBuilder.copyRequest(currentAdRequest2, 23, false);
                currentAdRequestConfig = requestContext.getRequestConfig();
                clonedAdRequestConfig2 = new AdRequestConfig(currentAdRequestConfig);
                clonedAdRequestConfig2.setRetryLimit(0);
                CacheKeyBuilder.putExtra(currentRequest, "ad_request_response_data", clonedAdRequestConfig2);
                // executeRequest only posts the load, so this path always returns true once it is
                // reached.
                AdLog.debug("ARDPLY", "retry sdk, result = " + executeRequest(currentRequest, currentAdRequest2));
                return true;
            } else if (!hasNextRetry(requestContext)) {
                if (currentAdRequestConfig2.isApiRetryEnabled()) {
                    AdLog.debug("ARDPLY", "retry api");
                    retryCount.incrementAndGet();
                    currentAdRequest2 = requestContext.getClientRequest();
                    currentRequest = CacheKeyBuilder.copyRequest(currentAdRequest2, 22, false);
                    AdLog.debug("ARDPLY", "newAdRequest = " + CacheKeyBuilder.toLogString(currentRequest));
                    currentAdRequestConfig = requestContext.getRequestConfig();
                    clonedAdRequestConfig2 = new AdRequestConfig(currentAdRequestConfig);
                    // The clone's SDK list is cleared and replaced by one copy of the first SDK
                    // config, given source and source id 22 and an empty slot id. If
                    // getFirstSdkConfig throws, the list stays as cloned and the request is still
                    // posted.
                    List<Ad3rdSdkConfig> arrayList = clonedAdRequestConfig2.getSdkConfigList();
                    try {
                        Ad3rdSdkConfig ad3rdSdkConfig = currentAdRequestConfig.getFirstSdkConfig();
                        Ad3rdSdkConfig config3rd = new Ad3rdSdkConfig(ad3rdSdkConfig);
                        config3rd.setSourceId(String.valueOf(22));
                        config3rd.setSource(22);
                        config3rd.setSlotId("");
                        arrayList.clear();
                        arrayList.add(config3rd);
                    } catch (AdSdkException e2) {
                        e2.printStackTrace();
                    }
                    CacheKeyBuilder.putExtra(currentRequest, "ad_request_response_data", clonedAdRequestConfig2);
                    boolean result2 = executeRequest(currentRequest, currentAdRequest2);
                    AdLog.debug("ARDPLY", "retry api exit, result = " + result2);
                    return result2;
                }
                AdLog.debug("ARDPLY", "can't retry, no api");
                return false;
            }
            // Incrementing first makes count the new value, for example 1 on the first retry. That
            // is the index hasNextRetry already checked.
            int count = retryCount.incrementAndGet();
            AdLog.debug("ARDPLY", "retry enter, count = " + count);
            Ad3rdSdkConfig ad3rdSdkConfig2 = requestContext.getRequestConfig().getRetrySdkConfig(count);
            AdLog.debug("ARDPLY", "retry enter, retryAd3rdSdkConfig = " + ad3rdSdkConfig2.getSummary());
            currentAdRequest = requestContext.getClientRequest();
            currentRequest = CacheKeyBuilder.copyRequest(currentAdRequest, 23, false);
            adRequestConfig = requestContext.getRequestConfig();
            clonedAdRequestConfig = new AdRequestConfig(adRequestConfig);
            // A fresh list holding only a copy of the chosen retry config replaces the clone's
            // list, so the copied request loads just that one SDK.
            List<Ad3rdSdkConfig> arrayList2 = new ArrayList<>();
            Ad3rdSdkConfig clonedConfig = new Ad3rdSdkConfig(ad3rdSdkConfig2);
            arrayList2.add(clonedConfig);
            clonedAdRequestConfig.setSdkConfigList(arrayList2);
            CacheKeyBuilder.putExtra(currentRequest, "ad_request_response_data", clonedAdRequestConfig);
            boolean result3 = executeRequest(currentRequest, currentAdRequest);
            AdLog.debug("ARDPLY", "retry sdk exit, result = " + result3);
            return result3;
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return false;
    }

    /**
     * Both event methods do nothing and return false.
     */
    @Override // com.talmetec.sdk.view.handler.AdRetryPolicy
    public boolean waitForEvent(int max) throws InterruptedException {
        return false;
    }

    @Override // com.talmetec.sdk.view.handler.AdRetryPolicy
    public boolean notifyEvent(int i) {
        return false;
    }

    /**
     * Posts the load and returns true at once. AdRequestRunnable passes the original request's
     * listener to the copy's load call, so the outcome reaches that listener.
     */
    protected boolean executeRequest(AdClientRequest retryRequest, AdClientRequest originalRequest) {
        UiThread.post(new AdRequestRunnable(this, originalRequest, retryRequest));
        return true;
    }

    /**
     * Returns true, so the policy-disabled branches in the other methods are passed over.
     */
    private boolean isRetryPolicyEnabled() {
        return true;
    }

    @Override // com.talmetec.sdk.common.lifecycle.AbstractRecyclable
    public boolean recycle() {
        super.recycle();
        AdLog.debug("ARDPLY", "recycle enter");
        if (currentRequest != null) {
            currentRequest.recycle();
            currentRequest = null;
        }
        return true;
    }
}
